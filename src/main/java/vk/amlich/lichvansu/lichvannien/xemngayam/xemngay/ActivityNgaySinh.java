/*
 * Lets the user pick a Gregorian birth date with day, month and year spinners, shows the year name
 * from LichAmDuong.TenNam() in the heading, and saves the date to shared preferences as
 * "yyyy/MM/dd". onCreate fills the spinners, attaches selection listeners, restores any saved date
 * by moving the spinners, then calls LayTenNamSinh. Each later selection change reruns
 * LayTenNamSinh, which parses the chosen date, updates the heading and writes the date back. The
 * submit button and the back key both toast the selection and close the activity.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityNgaySinh extends Activity {
	/**
	 * The pattern matches the string LayTenNamSinh builds and stores. SimpleDateFormat is lenient
	 * by default, so an impossible date such as 2001/02/31 rolls over to 2001/03/03 instead of
	 * failing.
	 */
	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Holds the last successfully parsed date; a failed parse leaves the previous value, or null
	 * before any success.
	 */
	Date timeChuyen = null;
	String NguHanhNamSinhCuaBan = "";
	String CanChiNamSinh = "";
	TextView txtGioChiTiet = null;
	TextView txtThangNamTop = null;
	TextView txtTuoiAm = null;

	TextView txtThangNamTopAL = null;
	private Spinner spinner_Ngay;
	private Spinner spinner_Thang;
	private Spinner spinner_Nam;
	Button btnSubmit;

	SharedPreferences pre;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ngaysinh);

		txtGioChiTiet = (TextView) findViewById(R.id.txtGioChiTiet);
		txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		txtThangNamTopAL = (TextView) findViewById(R.id.txtThangNamTopAL);
		txtTuoiAm = (TextView) findViewById(R.id.txtTuoiAm);
		txtThangNamTop.setText("Ngày sinh dương lịch");
		txtThangNamTopAL.setText("Xem Tốt - Xấu theo tuổi bạn");

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// add a click listener to the button
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(ActivityNgaySinh.this,
						"Hiện tốt xấu theo ngày sinh"
								+ "\nNgày "
								+ String.valueOf(spinner_Ngay
										.getSelectedItem())
								+ " - Tháng "
								+ String.valueOf(spinner_Thang
										.getSelectedItem())
								+ " - Năm "
								+ String.valueOf(spinner_Nam.getSelectedItem()),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});
		addItemsOnSpinnerNgay();
		addItemsOnSpinnerThang();
		addItemsOnSpinnerNam();
		addListenerOnSpinnerItemSelection();

		pre = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE);
		SharedPreferences getSharedPres = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE);
		String NamSinh = getSharedPres.getString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "");
		// The empty default means no date has been saved yet, so the spinners keep their first
		// entries.
		if (NamSinh.length() > 0) {
			String _Ngay = String.valueOf(spinner_Ngay.getSelectedItem());
			String _Thang = String.valueOf(spinner_Thang.getSelectedItem());
			String _Nam = String.valueOf(spinner_Nam.getSelectedItem());

			// The saved string splits as year, month, day. For example "1990/05/07" selects day
			// position 6, month position 4 and year position 70 (1990 minus 1920).
			_Nam = NamSinh.split("/", 100)[0];
			_Thang = NamSinh.split("/", 100)[1];
			_Ngay = NamSinh.split("/", 100)[2];
			spinner_Ngay.setSelection(Integer.parseInt(_Ngay) - 1);
			spinner_Thang.setSelection(Integer.parseInt(_Thang) - 1);
			// The year offset must match the first value added in addItemsOnSpinnerNam.
			spinner_Nam.setSelection(Integer.parseInt(_Nam) - 1920);
		}
		// Called directly so the heading and saved value are set now rather than only when a
		// selection callback arrives.
		LayTenNamSinh();
	}

	/**
	 * Zero-pads month and day so the text fits the yyyy/MM/dd pattern: day 7, month 5, year 1990
	 * becomes "1990/05/07". The same padded string is then committed under the key onCreate reads.
	 */
	void LayTenNamSinh() {
		String Ngay = String.valueOf(spinner_Ngay.getSelectedItem());
		String Thang = String.valueOf(spinner_Thang.getSelectedItem());
		String Nam = String.valueOf(spinner_Nam.getSelectedItem());
		if (Thang.length() == 1) {
			Thang = "0" + Thang;
		}
		if (Ngay.length() == 1) {
			Ngay = "0" + Ngay;
		}
		// The inner catch handles the checked java.text.ParseException. The outer catch only sees
		// the unchecked android.net.ParseException.
		try {
			try {
				timeChuyen = chineseDateFormat.parse(Nam + "/" + Thang + "/"
						+ Ngay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		LichAmDuong objLich = new LichAmDuong(timeChuyen);
		txtThangNamTopAL.setText("Xem Tốt - Xấu theo tuổi " + objLich.TenNam());

		pre = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE);
		editor = pre.edit();
		editor.putString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", Nam + "/" + Thang + "/"
				+ Ngay);
		// commit writes synchronously, so the saved date is on disk before this method returns.
		editor.commit();
	}

	/**
	 * Must run after the adapters are set, because it looks the spinners up again and attaches a
	 * listener to each.
	 */
	public void addListenerOnSpinnerItemSelection() {
		spinner_Ngay = (Spinner) findViewById(R.id.spinner_Ngay);
		spinner_Ngay
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());

		spinner_Thang = (Spinner) findViewById(R.id.spinner_Thang);
		spinner_Thang
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		spinner_Nam = (Spinner) findViewById(R.id.spinner_Nam);
		spinner_Nam
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());

	}

	// add items into spinner dynamically
	public void addItemsOnSpinnerNgay() {
		spinner_Ngay = (Spinner) findViewById(R.id.spinner_Ngay);
		List<String> list = new ArrayList<String>();
		// Offers 1 to 31 for every month, and position equals day minus 1. Dates that do not exist
		// are rolled forward by the lenient parse.
		for (int i = 1; i < 32; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Ngay.setAdapter(dataAdapter);

	}

	public void addItemsOnSpinnerThang() {
		spinner_Thang = (Spinner) findViewById(R.id.spinner_Thang);
		List<String> list = new ArrayList<String>();
		// Position equals month minus 1, which onCreate relies on when restoring.
		for (int i = 1; i < 13; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Thang.setAdapter(dataAdapter);

	}

	public void addItemsOnSpinnerNam() {
		spinner_Nam = (Spinner) findViewById(R.id.spinner_Nam);
		List<String> list = new ArrayList<String>();
		// Gives 130 years, 1920 to 2049, at position year minus 1920.
		for (int i = 1920; i < 2050; i++) {
			list.add(String.valueOf(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Nam.setAdapter(dataAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
		
	}
	
	/**
	 * Does the same as the submit button: it shows the toast, then finishes without calling super.
	 */
	@Override
	public void onBackPressed() {
		
		Toast.makeText(ActivityNgaySinh.this,
				"Hiện tốt xấu theo ngày sinh"
						+ "\nNgày "
						+ String.valueOf(spinner_Ngay
								.getSelectedItem())
						+ " - Tháng "
						+ String.valueOf(spinner_Thang
								.getSelectedItem())
						+ " - Năm "
						+ String.valueOf(spinner_Nam.getSelectedItem()),
				Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Shared by all three spinners, so a change to day, month or year updates the heading and the
	 * saved date.
	 */
	public class CustomOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			LayTenNamSinh();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

}
