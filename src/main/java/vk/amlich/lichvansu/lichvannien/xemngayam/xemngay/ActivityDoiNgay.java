/*
 * Converts a date picked from four spinners (day, month, year, and solar or lunar calendar)
 * between the solar and lunar calendars and shows both dates. onCreate fills the spinners,
 * attaches one listener class to all four, preselects today and runs a first conversion. After
 * that, any selection change reruns LayTenNamSinh, which reads the current spinner values, calls
 * LichAmDuong_TZ and writes the result into two text views. The solar line always goes to
 * txtDoiNgay and the lunar line to txtDoiNgayAmLich, whichever way the conversion runs.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityDoiNgay extends Activity {

	private Spinner spinner_Ngay, spinner_Thang, spinner_Nam, spinner_Lich;

	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	Date timeChuyen = null;
	String NguHanhNamSinhCuaBan = "";
	String CanChiNamSinh = "";
	TextView txtGioChiTiet = null;
	TextView txtThangNamTop = null;
	TextView txtDoiNgay = null, txtDoiNgayAmLich = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_doingay);

		 txtGioChiTiet = (TextView) findViewById(R.id.txtGioChiTiet);
		 txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		 txtThangNamTopAL = (TextView) findViewById(R.id.txtThangNamTopAL);
		 txtDoiNgay = (TextView) findViewById(R.id.txtDoiNgay);
		 txtDoiNgayAmLich = (TextView) findViewById(R.id.txtDoiNgayAmLich);

			 txtThangNamTop.setText("Lịch Vạn Niên");
			
		txtThangNamTopAL.setText("Đổi ngày Âm Dương");

		// The four spinners need their adapters before the listeners are attached and before
		// setSelection, because the selection indices rely on the list order built in these
		// methods.
		addItemsOnSpinnerNgay();
		addItemsOnSpinnerThang();
		addItemsOnSpinnerNam();
		addItemsOnSpinnerLoaiLich();
		addListenerOnSpinnerItemSelection();
		
		Calendar cal = Calendar.getInstance();
		int dlday = cal.get(Calendar.DAY_OF_MONTH);
		int dlmonth = cal.get(Calendar.MONTH)+1;
		int dlyear = cal.get(Calendar.YEAR);
		
		// The lists start at 1 for day and month and at 1920 for year, so index = value minus
		// offset; for example 2024 maps to index 104.
		spinner_Ngay.setSelection(dlday - 1);
		spinner_Thang.setSelection(dlmonth - 1);
		spinner_Nam.setSelection((dlyear - 1920));
		// Called directly so the views are filled right after creation, using the preselected
		// today's date.
		LayTenNamSinh();
		
	}

	/**
	 * Zero-pads day and month for display, then picks a direction from the calendar spinner. A
	 * solar input gives one lunar result. A lunar input is converted twice, as a regular month and
	 * as a leap month, and both solar results can be shown.
	 */
	void LayTenNamSinh(){
		String Ngay = String.valueOf(spinner_Ngay.getSelectedItem());
		String Thang = String.valueOf(spinner_Thang.getSelectedItem());
		String Nam = String.valueOf(spinner_Nam.getSelectedItem());
		String Lich =String.valueOf(spinner_Lich.getSelectedItem());
		if(Thang.length() == 1){
			Thang = "0"+Thang;
		}
		if (Ngay.length() == 1) {
			Ngay = "0"+Ngay;
		}
		Log.d("ngaythangnam:", "ngaythangnam:" + Nam + "/" + Thang + "/" + Ngay+"/"+Lich);
		LichAmDuong_TZ objLichCoTimeZone = new LichAmDuong_TZ();

		// Chooses the direction by the label's length: "Dương Lịch" has 10 characters and "Âm
		// Lịch" has 7, so only the solar label passes > 7. Renaming either label can flip this
		// test.
		if(Lich.length() > 7){
			//nếu là lịch dương thì đổi sang âm
			String DuongLich = "Ngày "+Ngay+" / "+Thang+" / "+Nam + " - "+ "Dương lịch";
			String NgayThangNamDoi2 = objLichCoTimeZone.convertSolar2Lunar(Integer.parseInt(Ngay),Integer.parseInt(Thang),Integer.parseInt(Nam));
			
			// The converter's result is split on "/" as year/month/day, so index 2 is the day and
			// index 0 is the year.
			String __day = NgayThangNamDoi2.split("/")[2];
			String __month = NgayThangNamDoi2.split("/")[1];
			String __year = NgayThangNamDoi2.split("/")[0];
			if(__day.length() ==1){
				__day = "0"+__day;
			}
			if(__month.length() ==1){
				__month = "0"+__month;
			}
			NgayThangNamDoi2 = "Ngày "+__day+" / "+__month+" / "+__year + " - " + "Âm Lịch";
			
			txtDoiNgay.setText(DuongLich);
			txtDoiNgayAmLich.setText(NgayThangNamDoi2);
		}
		else
		{
			//nếu là lịch âm thì đổi sang dương
			String AmLich = "Ngày "+Ngay+" / "+Thang+" / "+Nam + " - "+ "Âm Lịch";
			// The last argument 0 asks for the regular month; the call below passes 1 for the
			// leap-month reading of the same lunar date.
			String NgayThangNamDoi2 = objLichCoTimeZone.convertLunar2Solar(Integer.parseInt(Ngay),Integer.parseInt(Thang),Integer.parseInt(Nam),0);
			String __day = NgayThangNamDoi2.split("/")[2];
			String __month = NgayThangNamDoi2.split("/")[1];
			String __year = NgayThangNamDoi2.split("/")[0];
			if(__day.length() ==1){
				__day = "0"+__day;
			}
			if(__month.length() ==1){
				__month = "0"+__month;
			}
			String TempNgayThangNamDoi2 = "Ngày "+__day+" / "+__month+" / "+__year + " - " + "Dương lịch";
			
			// kết quả khi coi tháng đã chọn là tháng nhuận
			String NgayThangNamDoi = objLichCoTimeZone.convertLunar2Solar(Integer.parseInt(Ngay),Integer.parseInt(Thang),Integer.parseInt(Nam),1);
			// The leap-month line is appended only if that result is non-empty (the leap month
			// exists) and does not contain the regular result.
			if(NgayThangNamDoi.length()>0 && (!NgayThangNamDoi.contains(NgayThangNamDoi2))){
				Log.e("NgayThangNamDoi:", "NgayThangNamDoi:"+  NgayThangNamDoi);
				 __day = NgayThangNamDoi.split("/")[2];
				 __month = NgayThangNamDoi.split("/")[1];
				__year = NgayThangNamDoi.split("/")[0];
				if(__day.length() ==1){
					__day = "0"+__day;
				}
				if(__month.length() ==1){
					__month = "0"+__month;
				}
				NgayThangNamDoi = "Ngày "+__day+" / "+__month+" / "+__year + " - " + "Tháng nhuận";
				
				// The leap-month date is appended on a new line of the same view, under the
				// regular solar date.
				TempNgayThangNamDoi2 += "\n"+NgayThangNamDoi;
			}
			txtDoiNgay.setText(TempNgayThangNamDoi2);
			txtDoiNgayAmLich.setText(AmLich);
		}
		
	}

	/**
	 * Assigned in onCreate; the field's position after the methods does not affect that, because
	 * Java initializes fields before the constructor runs.
	 */
	TextView txtThangNamTopAL = null;

	/**
	 * Gives every spinner its own listener instance, so a change in day, month, year or calendar
	 * type recomputes the conversion.
	 */
	public void addListenerOnSpinnerItemSelection() {
		spinner_Ngay = (Spinner) findViewById(R.id.spinner_Ngay);
		spinner_Ngay.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		spinner_Thang = (Spinner) findViewById(R.id.spinner_Thang);
		spinner_Thang.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		spinner_Nam = (Spinner) findViewById(R.id.spinner_Nam);
		spinner_Nam.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		spinner_Lich = (Spinner) findViewById(R.id.spinner_Lich);
		spinner_Lich.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}

	// Add items into spinner dynamically
	public void addItemsOnSpinnerNgay() {

		spinner_Ngay = (Spinner) findViewById(R.id.spinner_Ngay);
		List<String> list = new ArrayList<String>();
		// Offers 1 to 31 for every month; the spinner does no per-month check, and the value goes
		// to the converter as chosen.
		for (int i = 1; i < 32; i++) {
			list.add(String.valueOf(i));

		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Ngay.setAdapter(dataAdapter);
	}

	public void addItemsOnSpinnerThang() {
		spinner_Thang = (Spinner) findViewById(R.id.spinner_Thang);
		List<String> list = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			list.add(String.valueOf(i));

		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Thang.setAdapter(dataAdapter);
	}

	public void addItemsOnSpinnerNam() {
		spinner_Nam = (Spinner) findViewById(R.id.spinner_Nam);
		List<String> list = new ArrayList<String>();
		// Covers 1920 to 2049, which matches the year - 1920 index used in onCreate.
		for (int i = 1920; i < 2050; i++) {
			list.add(String.valueOf(i));

		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Nam.setAdapter(dataAdapter);
	}

	public void addItemsOnSpinnerLoaiLich() {
		spinner_Lich = (Spinner) findViewById(R.id.spinner_Lich);
		List<String> list = new ArrayList<String>();
		// Order and text of these two labels matter: the length test in LayTenNamSinh depends on
		// them.
		list.add("Dương Lịch");
		list.add("Âm Lịch");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Lich.setAdapter(dataAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// Ends this screen instead of relying on the default back handling.
		finish();
	}
	public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			LayTenNamSinh();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
