/*
 * Shows one Vietnamese prayer text (văn khấn) from bundled HTML assets in a WebView and lets the
 * user switch texts through a drop-down. onCreate loads the page named by the launching intent's
 * "URL" extra, then fills three parallel 51-element arrays that share one index: display title,
 * category subtitle and asset file name. MyAdapter draws each drop-down row from the title and
 * subtitle arrays. The selection listener maps the chosen position to the file array and reloads
 * the WebView. The arrays must be filled before the adapter is attached, since the adapter reads
 * them for every row it draws.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class ChiTietVanKhan extends Activity {
	private Spinner sp1;
	/**
	 * Upper-cased titles shown as each row's main text; this is also the list handed to the
	 * adapter, so its length sets how many rows the spinner reports.
	 */
	private String[] array_spinner;
	/**
	 * Asset file names under android_asset/vankhan, indexed exactly like array_spinner.
	 */
	private String[] array_spinnerYNghia;
	/**
	 * Category label per entry, shown as each row's second line; neighbouring entries repeat the
	 * same label, so the order of entries is what groups them.
	 */
	private String[] array_spinner_sub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chitietvankhan);

		// The extra is a bare file name such as "vkthantai.html", not a full URL; the asset prefix
		// is added two steps below.
		String url = getIntent().getStringExtra("URL");
		// A missing extra falls back to entry 0's file, so the page shown matches the spinner's
		// fallback position of 0.
		if (url == null) {
			url = "vankhan23.html";
		}
		url = "file:///android_asset/vankhan/" + url;

		// This first load shows a page before the spinner is set up; the spinner's first selection
		// event then loads a page again, normally the same one.
		WebView wv = (WebView) findViewById(R.id.activity_main_webview);
		wv.loadUrl(url);

		sp1 = (Spinner) findViewById(R.id.spinner1);
		// All three arrays are sized 51 and every index from 0 to 50 is assigned below. Adding an
		// entry means raising all three sizes and using the same index in each, or the adapter and
		// listener will read mismatched or null values.
		array_spinner_sub = new String[51];
		array_spinner = new String[51];
		array_spinnerYNghia = new String[51];

		// Titles are upper-cased with the device's default locale, and the leading space in this
		// one stays in the displayed text.
		array_spinner[0] = " Văn khấn ông Táo".toUpperCase();
		array_spinner_sub[0] = "Tết Nguyên Đán";
		array_spinnerYNghia[0] = "vankhan23.html";

		array_spinner[1] = "Văn khấn lễ Chạp".toUpperCase();
		array_spinner_sub[1] = "Tết Nguyên Đán";
		array_spinnerYNghia[1] = "vklechap.html";

		array_spinner[2] = "Văn khấn tất niên".toUpperCase();
		array_spinner_sub[2] = "Tết Nguyên Đán";
		array_spinnerYNghia[2] = "vkletatnien.html";

		array_spinner[3] = "Giao thừa trong nhà".toUpperCase();
		array_spinner_sub[3] = "Tết Nguyên Đán";
		array_spinnerYNghia[3] = "vkcunggiaothuatrongnha.html";

		array_spinner[4] = "Giao thừa ngoài trời".toUpperCase();
		array_spinner_sub[4] = "Tết Nguyên Đán";
		array_spinnerYNghia[4] = "vkcunggiaothuangoaitroi.html";

		array_spinner[5] = "Thần Linh - Mùng 1 Tết".toUpperCase();
		array_spinner_sub[5] = "Tết Nguyên Đán";
		array_spinnerYNghia[5] = "vankhanthanhlinhtrongnha_mongmottet.html";

		array_spinner[6] = "Tổ Tiên - Mùng 1 Tết".toUpperCase();
		array_spinner_sub[6] = "Tết Nguyên Đán";
		array_spinnerYNghia[6] = "vktotienmongmottet.html";

		array_spinner[7] = "Văn khấn Hóa Vàng".toUpperCase();
		array_spinner_sub[7] = "Tết Nguyên Đán";
		array_spinnerYNghia[7] = "vlletanammoi.html";

		// Rằm - mùng một
		array_spinner[8] = "Văn Khấn Gia Tiên".toUpperCase();
		array_spinner_sub[8] = "Ngày rằm - Mùng một";
		array_spinnerYNghia[8] = "vkram_mongmot_giatien.html";

		array_spinner[9] = "Tổ Công & Các Vị Thần".toUpperCase();
		array_spinner_sub[9] = "Ngày rằm - Mùng một";
		array_spinnerYNghia[9] = "vkram_tocongvacacvithan.html";

		array_spinner[10] = "Khấn Tết Nguyên Tiêu".toUpperCase();
		array_spinner_sub[10] = "Các ngày lễ trong năm";
		array_spinnerYNghia[10] = "vktetnguyentieu.html";

		array_spinner[11] = "Dâng sao giải hạn".toUpperCase();
		array_spinner_sub[11] = "Các ngày lễ trong năm";
		array_spinnerYNghia[11] = "vkcungdangsaogiaihan_ramthanggieng.html";

		array_spinner[12] = "Tiết Thanh Minh 1".toUpperCase();
		array_spinner_sub[12] = "Các ngày lễ trong năm";
		array_spinnerYNghia[12] = "vktietthanhminh_amphanlongmach.html";

		array_spinner[13] = "Tiết Thanh Minh 2".toUpperCase();
		array_spinner_sub[13] = "Các ngày lễ trong năm";
		array_spinnerYNghia[13] = "vktietthanhminh_ngoaimo.html";

		array_spinner[14] = "TẾT HÀN THỰC 3/3".toUpperCase();
		array_spinner_sub[14] = "Các ngày lễ trong năm";
		array_spinnerYNghia[14] = "vktethanthuc3_3.html";

		array_spinner[15] = "TẾT ĐOAN NGỌ 5/5".toUpperCase();
		array_spinner_sub[15] = "Các ngày lễ trong năm";
		array_spinnerYNghia[15] = "vktetdoanngo.html";

		array_spinner[16] = "RẰM THÁNG 7 - TỔ TIÊN".toUpperCase();
		array_spinner_sub[16] = "Các ngày lễ trong năm";
		array_spinnerYNghia[16] = "vkramthang7_totien.html";

		array_spinner[17] = "RẰM THÁNG 7 - THẦN LINH".toUpperCase();
		array_spinner_sub[17] = "Các ngày lễ trong năm";
		array_spinnerYNghia[17] = "vkramthang7_thanlinh.html";

		array_spinner[18] = "RẰM THÁNG 7 - PHÓNG SINH".toUpperCase();
		array_spinner_sub[18] = "Các ngày lễ trong năm";
		array_spinnerYNghia[18] = "vkramthang7_phongsinh.html";

		array_spinner[19] = "RẰM TRUNG THU".toUpperCase();
		array_spinner_sub[19] = "Các ngày lễ trong năm";
		array_spinnerYNghia[19] = "vktettrungthu.html";

		array_spinner[20] = "TẾT HẠ NGUYÊN".toUpperCase();
		array_spinner_sub[20] = "Các ngày lễ trong năm";
		array_spinnerYNghia[20] = "vktetcommoi.html";

		// Vòng đời
		array_spinner[21] = "CÚNG MỤ ĐẦY THÁNG".toUpperCase();
		array_spinner_sub[21] = "Lễ tục vòng đời";
		array_spinnerYNghia[21] = "vkcungmu.html";

		array_spinner[22] = "CÚNG MỤ ĐẦY NĂM".toUpperCase();
		array_spinner_sub[22] = "Lễ tục vòng đời";
		array_spinnerYNghia[22] = "vkcungmu_daynam.html";

		array_spinner[23] = "Văn khấn Cưới hỏi".toUpperCase();
		array_spinner_sub[23] = "Lễ tục vòng đời";
		array_spinnerYNghia[23] = "vkcuoiga.html";

		array_spinner[24] = "Lễ động thổ".toUpperCase();
		array_spinner_sub[24] = "Lễ tục vòng đời";
		array_spinnerYNghia[24] = "vkledongtho.html";

		array_spinner[25] = "Lễ nhập trạch - thần linh"
				.toUpperCase();
		array_spinner_sub[25] = "Lễ tục vòng đời";
		array_spinnerYNghia[25] = "vknhaptrach_thanlinh.html";

		array_spinner[26] = "Lễ nhập trạch - Gia tiên"
				.toUpperCase();
		array_spinner_sub[26] = "Lễ tục vòng đời";
		array_spinnerYNghia[26] = "vknhaptrach_giatien.html";

		array_spinner[27] = "Lễ tân gia - Gia tiên"
				.toUpperCase();
		array_spinner_sub[27] = "Lễ tục vòng đời";
		array_spinnerYNghia[27] = "vktangia_giatien.html";

		array_spinner[28] = "Lễ tân gia - Thổ Thần".toUpperCase();
		array_spinner_sub[28] = "Lễ tục vòng đời";
		array_spinnerYNghia[28] = "vktangia_taoquanthothan.html";

		array_spinner[29] = "Khai chương cửa hàng".toUpperCase();
		array_spinner_sub[29] = "Lễ tục vòng đời";
		array_spinnerYNghia[29] = "vkkhaitruongcuahang.html";

		array_spinner[30] = "Bồi Hoàn Địa Mạch".toUpperCase();
		array_spinner_sub[30] = "Lễ tục vòng đời";
		array_spinnerYNghia[30] = "vkboihoandiamach.html";

		// Thần linh gia đạo
		array_spinner[31] = "Văn khấn Thổ Công".toUpperCase();
		array_spinner_sub[31] = "Thần linh tại gia";
		array_spinnerYNghia[31] = "vkthocong.html";

		array_spinner[32] = "Văn khấn Thần Tài".toUpperCase();
		array_spinner_sub[32] = "Thần linh tại gia";
		array_spinnerYNghia[32] = "vkthantai.html";

		array_spinner[33] = "Văn khấn Thánh Sư".toUpperCase();
		array_spinner_sub[33] = "Thần linh tại gia";
		array_spinnerYNghia[33] = "vkthanhsu.html";

		array_spinner[34] = "Văn khấn Tiền Chủ".toUpperCase();
		array_spinner_sub[34] = "Thần linh tại gia";
		array_spinnerYNghia[34] = "vktienchu.html";

		// Chùa
		array_spinner[35] = "Văn khấn tại chùa".toUpperCase();
		array_spinner_sub[35] = "Văn khấn tại chùa";
		array_spinnerYNghia[35] = "vktaichua.html";

		array_spinner[36] = "Văn khấn lễ Phật".toUpperCase();
		array_spinner_sub[36] = "Văn khấn tại chùa";
		array_spinnerYNghia[36] = "vklephat.html";

		array_spinner[37] = "Văn khấn lễ Đức Ông".toUpperCase();
		array_spinner_sub[37] = "Văn khấn tại chùa";
		array_spinnerYNghia[37] = "vkducong.html";

		array_spinner[38] = "Văn khấn Đức Thánh Hiền".toUpperCase();
		array_spinner_sub[38] = "Văn khấn tại chùa";
		array_spinnerYNghia[38] = "vkducthanhhien.html";

		array_spinner[39] = "Văn khấn Tam Bảo".toUpperCase();
		array_spinner_sub[39] = "Văn khấn tại chùa";
		array_spinnerYNghia[39] = "vkcaubinhanTamBao.html";

		array_spinner[40] = "Văn khấn U Minh giáo chủ".toUpperCase();
		array_spinner_sub[40] = "Văn khấn tại chùa";
		array_spinnerYNghia[40] = "vkuminhgiaochu.html";

		array_spinner[41] = "Văn khấn Phật bà Quan Âm".toUpperCase();
		array_spinner_sub[41] = "Văn khấn tại chùa";
		array_spinnerYNghia[41] = "vkquantheambotat.html";

		array_spinner[42] = "Văn khấn Giải trừ bệnh tật"
				.toUpperCase();
		array_spinner_sub[42] = "Văn khấn tại chùa";
		array_spinnerYNghia[42] = "vkgiaitrubenhtat.html";

		// Đình - đền - miếu - phủ
		array_spinner[43] = "Văn khấn lễ Thành Hoàng".toUpperCase();
		array_spinner_sub[43] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[43] = "vkthanhhoangdinhdenmieu.html";

		array_spinner[44] = "Lễ Tam Tòa Thánh Mẫu".toUpperCase();
		array_spinner_sub[44] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[44] = "vktamtoathanhmau.html";

		array_spinner[45] = "Lễ Mẫu Thượng Ngàn".toUpperCase();
		array_spinner_sub[45] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[45] = "vkmauthuongngan.html";

		array_spinner[46] = "Lễ Mẫu Thượng Thiên".toUpperCase();
		array_spinner_sub[46] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[46] = "vkmauthuongthien.html";

		array_spinner[47] = "Lễ ban Công Đồng".toUpperCase();
		array_spinner_sub[47] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[47] = "vkbancongdong.html";

		array_spinner[48] = "Lễ Đức Thánh Trần".toUpperCase();
		array_spinner_sub[48] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[48] = "vkducthanhtran.html";

		array_spinner[49] = "Lễ đền Bà Chúa Kho".toUpperCase();
		array_spinner_sub[49] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[49] = "vkbachuakho.html";

		array_spinner[50] = "Thánh Mẫu Liễu Hạnh".toUpperCase();
		array_spinner_sub[50] = "Đình - Đền - Miếu - Phủ";
		array_spinnerYNghia[50] = "vkthanhmaulieuhanh.html";

		// Only array_spinner is handed to the adapter, while the subtitle and file arrays are read
		// by position elsewhere, so their order must match it. Worked example for the setSelection
		// call that follows: an extra of "vkthantai.html" gives index 32. A null or unlisted extra
		// makes indexOf return -1, which Math.max turns into 0, so the spinner then sits on entry
		// 0 and its selection event loads entry 0's page.
		sp1.setAdapter(new MyAdapter(ChiTietVanKhan.this, android.R.layout.simple_spinner_item,
				array_spinner));
		// The spinner starts on the caller's entry, so its first selection event loads that page.
		sp1.setSelection(Math.max(0,
				Arrays.asList(array_spinnerYNghia).indexOf(getIntent().getStringExtra("URL"))));
		// The position passed to this handler is the spinner row index. It equals the index into
		// all three arrays because the adapter was built from array_spinner in the same order.
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position stays within 0 to 50 because the adapter reports exactly
				// array_spinner's length, so this lookup cannot run past the file array.
				String LinkActive = array_spinnerYNghia[position].toString();
				// Uses the same asset prefix as onCreate, so each name in array_spinnerYNghia must
				// match a file under assets/vankhan.
				LinkActive = "file:///android_asset/vankhan/" + LinkActive;
				WebView wv = (WebView) findViewById(R.id.activity_main_webview);
				wv.loadUrl(LinkActive);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * A non-static inner class, so it can read the activity's arrays and call the activity's
	 * getLayoutInflater directly. Both the closed spinner and its open drop-down list render
	 * through getCustomView, so a row looks the same in both places.
	 */
	public class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Builds the row for one position by filling the main text from array_spinner and the
		 * second line from array_spinner_sub at that same position.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// Inflating against the parent with attachToRoot false gives the row layout params
			// suited to the parent and leaves attaching it to the spinner.
			View mySpinner = inflater.inflate(R.layout.row, parent, false);
			TextView main_text = (TextView) mySpinner.findViewById(R.id.company);
			main_text.setText(array_spinner[position]);

			TextView sub_text = (TextView) mySpinner.findViewById(R.id.sub);
			sub_text.setText(array_spinner_sub[position]);

			ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.image);
			// Every row gets the same drawable; the icon does not vary with the entry or its
			// category.
			left_icon.setImageResource(R.drawable.danhgiaapp);

			return mySpinner;
		}
	}

}
