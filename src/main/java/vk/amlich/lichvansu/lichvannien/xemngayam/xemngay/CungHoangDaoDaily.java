/*
 * Shows the daily horoscope for one of the 12 Western zodiac signs on the date passed in by the
 * launching screen. onCreate parses that date, fills three parallel 12-entry arrays for the
 * spinner, and preselects the sign computed from the stored birth date. Each spinner selection
 * starts a RequestTask. On a background thread, the task calls the SOAP service through call(),
 * and it renders the returned text into the WebView. The parsed date field timeChuyen2 is shared
 * between onCreate and call(), so it must be set before any selection fires.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CungHoangDaoDaily extends Activity {

	private static final String URL = "http://calendar-service.example/SmsService.asmx";

	// namespace đường dẫn
	private static final String NAMESPACE = "http://tempuri.org/";
	// tên hàm
	private static final String METHOD_NAME = "XemCungHoangDaoEnglishJson";
	// gán hàm và url
	private static final String SOAP_ACTION = "http://tempuri.org/"
			+ METHOD_NAME;
	private Spinner sp1;
	/**
	 * The three arrays share an index 0..11. array_spinnerYNghia holds the sign ID sent to the
	 * service as text, which is always the index plus one.
	 */
	private String[] array_spinner, array_spinnerYNghia, array_spinner_sub;

	TextView txtThangNamTop = null;

	// Used when no birth date is stored, as on the home screen.
	String NamSinh = "1987/02/14";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cunghoangdao);

		// A stored birth date replaces the default only when it is non-empty. It must keep the
		// year/month/day form that TinhCungHoangDao splits on "/".
		if (getSharedPreferences(
				"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE)
				.getString(
						"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "")
				.length() > 0) {
			NamSinh = getSharedPreferences(
					"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
					MODE_PRIVATE)
					.getString(
							"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
							"");
		}

		// chineseDateFormat is a field initializer, so it already exists here even though it is
		// declared further down. If the extra fails to parse, the exception is only printed and
		// timeChuyen2 keeps its previous value.
		String TimeChuyen = getIntent().getStringExtra(
				"DateChuyen");
		try {
			try {
				timeChuyen2 = chineseDateFormat.parse(TimeChuyen);
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}

		// The same parsed date drives both this header and the request key built in call().
		LichAmDuong objLichGio = new LichAmDuong(timeChuyen2);

		txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		txtThangNamTop.setText(objLichGio.NgayTrongTuan() + ", Ngày "
				+ objLichGio.NgayDuong() + "/" + objLichGio.ThangDuong()
				+ "/" + objLichGio.NamDuong());

		sp1 = (Spinner) this.findViewById(R.id.spinner1);
		array_spinner_sub = new String[12];
		array_spinner = new String[12];
		array_spinnerYNghia = new String[12];
		array_spinner[0] = "Bạch Dương".toUpperCase();
		array_spinner_sub[0] = "Ngày sinh từ 21/3 đến 19/4";
		array_spinnerYNghia[0] = "1";

		array_spinner[1] = "Kim Ngưu".toUpperCase();
		array_spinner_sub[1] = "Ngày sinh từ 20/4 đến 20/5";
		array_spinnerYNghia[1] = "2";

		array_spinner[2] = "Song Tử".toUpperCase();
		array_spinner_sub[2] = "Ngày sinh từ 21/5 đến 21/6";
		array_spinnerYNghia[2] = "3";

		array_spinner[3] = "Cự Giải".toUpperCase();
		array_spinner_sub[3] = "Ngày sinh từ 22/6 đến 22/7";
		array_spinnerYNghia[3] = "4";

		array_spinner[4] = "Sư Tử".toUpperCase();
		array_spinner_sub[4] = "Ngày sinh từ 23/7 đến 22/8";
		array_spinnerYNghia[4] = "5";

		array_spinner[5] = "Xử Nữ".toUpperCase();
		array_spinner_sub[5] = "Ngày sinh từ 23/8 đến 22/9";
		array_spinnerYNghia[5] = "6";

		array_spinner[6] = "Thiên Bình".toUpperCase();
		array_spinner_sub[6] = "Ngày sinh từ 23/9 đến 23/10";
		array_spinnerYNghia[6] = "7";

		array_spinner[7] = "Bọ Cạp".toUpperCase();
		array_spinner_sub[7] = "Ngày sinh từ 24/10 đến 21/11";
		array_spinnerYNghia[7] = "8";

		array_spinner[8] = "Nhân Mã".toUpperCase();
		array_spinner_sub[8] = "Ngày sinh từ 22/11 đến 21/12";
		array_spinnerYNghia[8] = "9";

		array_spinner[9] = "Ma Kết".toUpperCase();
		array_spinner_sub[9] = "Ngày sinh từ 22/12 đến 19/1";
		array_spinnerYNghia[9] = "10";

		array_spinner[10] = "Bảo Bình".toUpperCase();
		array_spinner_sub[10] = "Ngày sinh từ 20/1 đến 18/2";
		array_spinnerYNghia[10] = "11";

		array_spinner[11] = "Song Ngư".toUpperCase();
		array_spinner_sub[11] = "Ngày sinh từ 19/2 đến 20/3";
		array_spinnerYNghia[11] = "12";

		// Values stay in the same order as the ID and image arrays, so a spinner position maps
		// directly to a sign.
		sp1.setAdapter(new MyAdapter(CungHoangDaoDaily.this,
				android.R.layout.simple_spinner_item, array_spinner));

		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// arg2 is the selected position. Each selection, including the programmatic one below,
			// launches a new request, so the WebView shows whichever reply arrives last.
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String CungHoangDaoID = "";
				CungHoangDaoID = array_spinnerYNghia[arg2].toString();
				// gọi web service trong nền
				new RequestTask().execute(CungHoangDaoID);

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Converts the 1-based ID to a 0-based spinner position. For example, the default
		// "1987/02/14" gives ID 11, which is position 10, BẢO BÌNH.
		int CungHoangDaoIDTeoNamSInh = TinhCungHoangDao(NamSinh);
		sp1.setSelection(CungHoangDaoIDTeoNamSInh - 1);

	}

	// ngày sinh dạng năm/tháng/ngày -> mã cung hoàng đạo (1 = Bạch Dương ... 12 = Song Ngư)
	int TinhCungHoangDao(String strNgaySinh) {

		// Only the month and day fields are used, and the year is ignored. A string with fewer
		// than three "/" parts, or with non-numeric parts, throws here.
		int Thang = Integer.parseInt(strNgaySinh.split("/")[1].toString());
		int Ngay = Integer.parseInt(strNgaySinh.split("/")[2].toString());

		// The value 1 is kept for any month outside 1..12. Each month branch compares the day
		// against the first day of the later sign in that month. For example, March 21 or later
		// gives 1 and earlier gives 12, matching the ranges in array_spinner_sub.
		int CungHoangDaoID = 1;

		if (Thang == 1) {

			if (Ngay >= 20) {
				CungHoangDaoID = 11;
			} else {
				CungHoangDaoID = 10;
			}

		} else if (Thang == 2) {
			if (Ngay >= 19) {
				CungHoangDaoID = 12;
			} else {
				CungHoangDaoID = 11;
			}

		} else if (Thang == 3) {

			if (Ngay >= 21) {
				CungHoangDaoID = 1;
			} else {
				CungHoangDaoID = 12;

			}

		} else if (Thang == 4) {
			if (Ngay >= 20) {
				CungHoangDaoID = 2;
			} else {
				CungHoangDaoID = 1;
			}

		} else if (Thang == 5) {
			if (Ngay >= 21) {
				CungHoangDaoID = 3;
			} else {
				CungHoangDaoID = 2;
			}

		} else if (Thang == 6) {
			if (Ngay >= 22) {
				CungHoangDaoID = 4;
			} else {
				CungHoangDaoID = 3;
			}

		} else if (Thang == 7) {
			if (Ngay >= 23) {
				CungHoangDaoID = 5;
			} else {
				CungHoangDaoID = 4;
			}

		} else if (Thang == 8) {
			if (Ngay >= 23) {
				CungHoangDaoID = 6;
			} else {
				CungHoangDaoID = 5;
			}

		} else if (Thang == 9) {

			if (Ngay >= 23) {
				CungHoangDaoID = 7;
			} else {
				CungHoangDaoID = 6;
			}

		}

		else if (Thang == 10) {
			if (Ngay >= 24) {
				CungHoangDaoID = 8;
			} else {
				CungHoangDaoID = 7;
			}

		} else if (Thang == 11) {
			if (Ngay >= 22) {
				CungHoangDaoID = 9;
			} else {
				CungHoangDaoID = 8;
			}

		} else if (Thang == 12) {
			if (Ngay >= 22) {
				CungHoangDaoID = 10;
			} else {
				CungHoangDaoID = 9;
			}

		}

		return CungHoangDaoID;
	}

	/**
	 * Written on the UI thread in onCreate and read on the worker thread in call().
	 */
	Date timeChuyen2;

	// Hàm gọi web service trả web service
	public String call(String CungHoangDaoID) {
		// This default is returned unchanged whenever the request or the parsing of the reply
		// throws.
		String resultString = "Coming soon.";// lưu chuỗi trả về
		try {
			// khai báo đối tượng soap, đối số 2 là tên hàm
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			LichAmDuong objLichGio = new LichAmDuong(timeChuyen2);

			request.addProperty("CungHoangDaoIDint", CungHoangDaoID);
			// The key joins year, month and day of the displayed date with the sign ID, separated
			// by "-".
			request.addProperty("strKhoaPhu", objLichGio.NamDuong() + "-"
					+ objLichGio.ThangDuong() + "-" + objLichGio.NgayDuong()
					+ "-" + CungHoangDaoID);
			request.addProperty("strCode", "YOUR_APP_CODE");

			Log.d("callsai", "callsai" + objLichGio.NamDuong() + "-"
					+ objLichGio.ThangDuong() + "-" + objLichGio.NgayDuong()
					+ "-" + CungHoangDaoID);

			// tạo phong bì

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// Sets the .NET-style encoding on the envelope, to match the .asmx endpoint and the
			// tempuri namespace used in SOAP_ACTION.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);// gán gói tin vào phong bì
			// tạo đối tượng để gửi dữ liệu
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			// This is a blocking network call, so call() must only run off the UI thread, as it
			// does from doInBackground.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// gán kết quả trả về
			SoapObject response = (SoapObject) envelope.bodyIn;
			// chuyển về chuỗi
			resultString = response.getProperty(0).toString();
			resultString = resultString.toString();// chuỗi kết quả trả về

		} catch (Exception e) {
			Log.d("saivnvn2:", "saivnvn2:" + e.toString());
		}
		return resultString;
	}

	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * Reads the outer activity's arrays directly, so the list passed to the constructor only sets
	 * the item count.
	 */
	public class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * The dropdown and the closed spinner share one row layout, so the selected item also
		 * shows its icon and date range.
		 */
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Icon order must follow array_spinner, because position indexes both.
		 */
		int arr_images[] = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
				R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7,
				R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11,
				R.drawable.g12 };

		/**
		 * A new row is inflated on every call, and convertView is not reused.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater
					.inflate(R.layout.row, parent, false);

			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.company);
			main_text.setText(array_spinner[position]);

			TextView sub_text = (TextView) mySpinner.findViewById(R.id.sub);
			sub_text.setText(array_spinner_sub[position]);

			ImageView left_icon = (ImageView) mySpinner
					.findViewById(R.id.image);
			left_icon.setImageResource(arr_images[position]);

			return mySpinner;
		}

	}

	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {
			// Only the first argument is used, and it is the sign ID string.
			return call(uri[0]);
		}

		/**
		 * Runs on the UI thread, so touching the WebView here is allowed.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			WebView wv = (WebView) findViewById(R.id.activity_main_webview);
			String textTitleStyling = "<head><style>body{margin:3px;padding:10px;font-size:13pt; color:#0B0B61; text-align:justify;}</style></head>";

			 // The text is HTML-escaped first, so reply text shows as literal characters and the
			 // tags added below are the only markup. Runs of '#' mark line breaks. Replacing the
			 // longest run first makes each run of two to six become a single break. Replacing
			 // "##" first would split "######" into three. For example, "A###B" becomes "A<br/>►
			 // B".
			 String NoiDung=
					 TextUtils.htmlEncode(result).replace("######", "<br/>► ").replace(
							 "#####", "<br/>► ").replace("####", "<br/>► ")
					 .replace("###", "<br/>► ").replace("##", "<br/>► ");

			String titleWithStyle = textTitleStyling + "<body>" + NoiDung
					+ "</body>";

			// A null base URL and explicit utf-8 let the accented Vietnamese text render from an
			// in-memory string.
			wv.loadDataWithBaseURL(null, "<html>► " + titleWithStyle
					+ "</html>", "text/html", "utf-8", null);

			wv.getSettings();
			// A color of 0 is fully transparent, so the layout's background shows behind the text.
			wv.setBackgroundColor(0);

		}
	}
}
