/*
 * Shows a month grid of solar dates with their lunar dates, colouring each day by how its element
 * matches the birth-year element passed in the launching Intent. The month on screen is held in
 * two shared fields, the Date timeChuyen and the string TimeChuyen. Swipes (CongThang/TruThang)
 * and the date picker move them, and each move ends in ViewText, which redraws the headers and
 * then lets SetChiTietLich fill the 42 cells. KhoiTaoTextview must run before any redraw, because
 * SetChiTietLich indexes its two parallel lists. Tapping a filled cell writes that date to
 * SharedPreferences and closes the screen.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityViewThang extends Activity {

	/**
	 * Id passed to showDialog; onCreateDialog builds the date picker only for this value.
	 */
	private static final int DATE_DIALOG_ID = 1;
	Button btnSubmit;
	/**
	 * year, month and day seed the DatePickerDialog; month is 0-based when set by the header click
	 * and 1-based after onDateSet.
	 */
	private int year;
	private int month;
	private int day;
	
	
	/**
	 * Lenient parsing accepts one-digit fields, so strings such as "2015/9/5" built in this class
	 * parse as well as "2015/09/05".
	 */
	SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
	        "yyyy/MM/dd");
	/**
	 * Date of the month on screen; its day part is kept when swiping, while TimeChuyen ends in
	 * "/01" after any navigation.
	 */
	Date timeChuyen = null;
	SharedPreferences pre;
	SharedPreferences.Editor editor;
	String NguHanhNamSinhCuaBan = "",CanChiNamSinh="";
	TextView txtGioChiTiet = null;
	TextView txtThangNamTop = null,txtTuoiAm=null,txtThangNamTopAL = null;
	/**
	 * TimeChuyen must hold a "year/month/day" string, since SetChiTietLich cuts it at the last
	 * slash to get "year/month". The three today fields are unpadded strings filled by GetToday.
	 */
	String TimeChuyen="",NgayHomNay = "", ThangHomNay = "", NamHomNay = "";
	LuanTotXau objLuanToTXau = new LuanTotXau();
	RelativeLayout lladv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewthang);
		
		lladv = (RelativeLayout)findViewById(R.id.lladvParent);
		// A right swipe goes back one month and a left swipe forward one; vertical swipes only
		// log.
		lladv.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() {
				Log.d("abdc", "abdc: tren");
			}
			public void onSwipeRight() {
				Log.d("abdc", "abdc: phai");
				TruThang();
			}
			public void onSwipeLeft() {
				Log.d("abdc", "abdc: trai");
				CongThang();
			}
			public void onSwipeBottom() {
				Log.d("abdc", "abdc: duoi");
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});
		
		
		// The cell lists must exist before ViewText, which writes into them.
		KhoiTaoTextview();
		txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		txtThangNamTopAL = (TextView) findViewById(R.id.txtThangNamTopAL);
		View.OnClickListener listenerDate=new View.OnClickListener() {
			public void onClick(View v) {
				// Seeds the picker with today. Activity.showDialog calls onCreateDialog only the
				// first time for an id and reuses that dialog afterwards, so these values matter
				// only for the first opening.
				Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);

				month = c.get(Calendar.MONTH);

				day = c.get(Calendar.DAY_OF_MONTH);
				showDialog(DATE_DIALOG_ID);
			}
		};
		txtThangNamTopAL.setOnClickListener(listenerDate);
		txtThangNamTop.setOnClickListener(listenerDate);
		txtGioChiTiet = (TextView) findViewById(R.id.txtGioChiTiet);
		txtTuoiAm = (TextView)findViewById(R.id.txtTuoiAm);
		Intent i = this.getIntent();
		// The starting date and the two birth-year strings used in the header and in the day
		// ratings.
		TimeChuyen = i.getStringExtra("DateChuyen");
		NguHanhNamSinhCuaBan = i.getStringExtra("NguHanhNamSinhCuaBan");
		CanChiNamSinh = i.getStringExtra("CanChiNamSinh");
		
		
		 // On a parse failure the trace is printed and timeChuyen keeps its earlier value.
		 try {
			try {
				timeChuyen = chineseDateFormat
						.parse(TimeChuyen);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		
		
		GetToday();
		ViewText();
		
		
		
		

	}
	DatePickerDialog.OnDateSetListener myDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			// DatePicker months are 0-based; adding 1 gives the calendar month for the "yyyy/M/d"
			// string, e.g. a selection of (2015, 8, 5) gives "2015/9/5".
			month = selectedMonth + 1;
			day = selectedDay;
			String strTimeChuyen = "";
			Log.e("Updatetimechuyen:", "Updatetimechuyen");
			strTimeChuyen = String.valueOf(year) + "/"
					+ String.valueOf(month) + "/" + String.valueOf(day);
			try {
				try {
					timeChuyen = chineseDateFormat.parse(strTimeChuyen);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}
			// Rebuilding the lists registers the cell click listeners again; setOnClickListener
			// replaces the earlier ones.
			KhoiTaoTextview();
			
			GetToday();
			
			Calendar c = Calendar.getInstance();
        	c.setTime(timeChuyen);
        	timeChuyen = c.getTime();
        	int ThangChuyen = c.get(Calendar.MONTH)+1;
        	// TimeChuyen is set to the first of the chosen month, e.g. "2015/9/01", the same form
        	// TruThang and CongThang write.
        	TimeChuyen = c.get(Calendar.YEAR)+"/"+ThangChuyen+"/"+"01";
        	Log.d("TimeChuyen", "TimeChuyen:"+TimeChuyen);
			ViewText();
			ViewText();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Uses the current field values as the picker's starting date.
			return new DatePickerDialog(this, myDateSetListener, year, month,
					day);
		}
		return null;
	}

	/**
	 * Fills unpadded today strings, e.g. 5 September 2015 gives "5", "9", "2015". SetChiTietLich
	 * compares them with cell dates built the same way.
	 */
	private void GetToday() {
		Calendar c = Calendar.getInstance();
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		NgayHomNay = day;
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		ThangHomNay = month;
		String year = String.valueOf(c.get(Calendar.YEAR));
		NamHomNay = year;
		Log.d("GetToday", "GetToday" + NgayHomNay + " - " + ThangHomNay+" - "+NamHomNay);
	}
	
	private void TruThang() {
		Calendar c = Calendar.getInstance();
    	c.setTime(timeChuyen);
    	// Calendar.add keeps the day but clamps it to a shorter month, e.g. 2015/3/31 minus one
    	// month is 2015/2/28, and TimeChuyen becomes "2015/2/01". January wraps to December of the
    	// year before.
    	c.add(Calendar.MONTH, -1);
    	timeChuyen = c.getTime();
    	int ThangChuyen = c.get(Calendar.MONTH)+1;
    	TimeChuyen = c.get(Calendar.YEAR)+"/"+ThangChuyen+"/"+"01";
    	Log.d("TimeChuyen", "TimeChuyen:"+TimeChuyen);
    	ViewText();
	}
	
	private void CongThang() {
		Calendar c = Calendar.getInstance();
    	c.setTime(timeChuyen);
    	// Same as TruThang in the other direction: 2015/12/20 becomes 2016/1/20 and TimeChuyen
    	// becomes "2016/1/01".
    	c.add(Calendar.MONTH, 1);
    	timeChuyen = c.getTime();
    	int ThangChuyen = c.get(Calendar.MONTH)+1;
    	TimeChuyen = c.get(Calendar.YEAR)+"/"+ThangChuyen+"/"+"01";
    	Log.d("TimeChuyen", "TimeChuyen:"+TimeChuyen);
    	ViewText();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no action; any other item goes to the default
		// handling.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Set by ViewText. SetChiTietLich uses its own local of the same name, built for the first of
	 * the month.
	 */
	LichAmDuong objLich;

	void ViewText() {
		objLich = new LichAmDuong(timeChuyen);
		
		// Header texts come from LichAmDuong for timeChuyen, so the day kept in timeChuyen decides
		// which lunar month and year name appear.
		txtThangNamTop.setText("Tháng "+objLich.ThangDuong()+" - "+objLich.NamDuong());
		txtThangNamTopAL.setText("Hiện ngày Tốt - Xấu theo tuổi "+CanChiNamSinh);
		txtThangNamTopAL.setText("Tuổi "+CanChiNamSinh+" - Tháng "+objLich.ThangAm()+" năm "+objLich.TenNam());
		
		SetChiTietLich();
	}


	/**
	 * 42 cells in six rows of seven. Index i in myEditTextList (solar day) and in myEditTextListAL
	 * (lunar day) names the same cell.
	 */
	ArrayList<TextView> myEditTextList;
	ArrayList<TextView> myEditTextListAL;
	int iii = 0;

	void KhoiTaoTextview() {
		myEditTextList = new ArrayList<TextView>();
		myEditTextList.add((TextView) findViewById(R.id.dl1));
		myEditTextList.add((TextView) findViewById(R.id.dl2));
		myEditTextList.add((TextView) findViewById(R.id.dl3));
		myEditTextList.add((TextView) findViewById(R.id.dl4));
		myEditTextList.add((TextView) findViewById(R.id.dl5));
		myEditTextList.add((TextView) findViewById(R.id.dl6));
		myEditTextList.add((TextView) findViewById(R.id.dl7));
		myEditTextList.add((TextView) findViewById(R.id.dl8));
		myEditTextList.add((TextView) findViewById(R.id.dl9));
		myEditTextList.add((TextView) findViewById(R.id.dl10));
		myEditTextList.add((TextView) findViewById(R.id.dl11));
		myEditTextList.add((TextView) findViewById(R.id.dl12));
		myEditTextList.add((TextView) findViewById(R.id.dl13));
		myEditTextList.add((TextView) findViewById(R.id.dl14));
		myEditTextList.add((TextView) findViewById(R.id.dl15));
		myEditTextList.add((TextView) findViewById(R.id.dl16));
		myEditTextList.add((TextView) findViewById(R.id.dl17));
		myEditTextList.add((TextView) findViewById(R.id.dl18));
		myEditTextList.add((TextView) findViewById(R.id.dl19));
		myEditTextList.add((TextView) findViewById(R.id.dl20));
		myEditTextList.add((TextView) findViewById(R.id.dl21));
		myEditTextList.add((TextView) findViewById(R.id.dl22));
		myEditTextList.add((TextView) findViewById(R.id.dl23));
		myEditTextList.add((TextView) findViewById(R.id.dl24));
		myEditTextList.add((TextView) findViewById(R.id.dl25));
		myEditTextList.add((TextView) findViewById(R.id.dl26));
		myEditTextList.add((TextView) findViewById(R.id.dl27));
		myEditTextList.add((TextView) findViewById(R.id.dl28));
		myEditTextList.add((TextView) findViewById(R.id.dl29));
		myEditTextList.add((TextView) findViewById(R.id.dl30));
		myEditTextList.add((TextView) findViewById(R.id.dl31));
		myEditTextList.add((TextView) findViewById(R.id.dl32));
		myEditTextList.add((TextView) findViewById(R.id.dl33));
		myEditTextList.add((TextView) findViewById(R.id.dl34));
		myEditTextList.add((TextView) findViewById(R.id.dl35));
		myEditTextList.add((TextView) findViewById(R.id.dl36));
		myEditTextList.add((TextView) findViewById(R.id.dl37));
		myEditTextList.add((TextView) findViewById(R.id.dl38));
		myEditTextList.add((TextView) findViewById(R.id.dl39));
		myEditTextList.add((TextView) findViewById(R.id.dl40));
		myEditTextList.add((TextView) findViewById(R.id.dl41));
		myEditTextList.add((TextView) findViewById(R.id.dl42));

		myEditTextListAL = new ArrayList<TextView>();
		myEditTextListAL.add((TextView) findViewById(R.id.al1));
		myEditTextListAL.add((TextView) findViewById(R.id.al2));
		myEditTextListAL.add((TextView) findViewById(R.id.al3));
		myEditTextListAL.add((TextView) findViewById(R.id.al4));
		myEditTextListAL.add((TextView) findViewById(R.id.al5));
		myEditTextListAL.add((TextView) findViewById(R.id.al6));
		myEditTextListAL.add((TextView) findViewById(R.id.al7));
		myEditTextListAL.add((TextView) findViewById(R.id.al8));
		myEditTextListAL.add((TextView) findViewById(R.id.al9));
		myEditTextListAL.add((TextView) findViewById(R.id.al10));
		myEditTextListAL.add((TextView) findViewById(R.id.al11));
		myEditTextListAL.add((TextView) findViewById(R.id.al12));
		myEditTextListAL.add((TextView) findViewById(R.id.al13));
		myEditTextListAL.add((TextView) findViewById(R.id.al14));
		myEditTextListAL.add((TextView) findViewById(R.id.al15));
		myEditTextListAL.add((TextView) findViewById(R.id.al16));
		myEditTextListAL.add((TextView) findViewById(R.id.al17));
		myEditTextListAL.add((TextView) findViewById(R.id.al18));
		myEditTextListAL.add((TextView) findViewById(R.id.al19));
		myEditTextListAL.add((TextView) findViewById(R.id.al20));
		myEditTextListAL.add((TextView) findViewById(R.id.al21));
		myEditTextListAL.add((TextView) findViewById(R.id.al22));
		myEditTextListAL.add((TextView) findViewById(R.id.al23));
		myEditTextListAL.add((TextView) findViewById(R.id.al24));
		myEditTextListAL.add((TextView) findViewById(R.id.al25));
		myEditTextListAL.add((TextView) findViewById(R.id.al26));
		myEditTextListAL.add((TextView) findViewById(R.id.al27));
		myEditTextListAL.add((TextView) findViewById(R.id.al28));
		myEditTextListAL.add((TextView) findViewById(R.id.al29));
		myEditTextListAL.add((TextView) findViewById(R.id.al30));
		myEditTextListAL.add((TextView) findViewById(R.id.al31));
		myEditTextListAL.add((TextView) findViewById(R.id.al32));
		myEditTextListAL.add((TextView) findViewById(R.id.al33));
		myEditTextListAL.add((TextView) findViewById(R.id.al34));
		myEditTextListAL.add((TextView) findViewById(R.id.al35));
		myEditTextListAL.add((TextView) findViewById(R.id.al36));
		myEditTextListAL.add((TextView) findViewById(R.id.al37));
		myEditTextListAL.add((TextView) findViewById(R.id.al38));
		myEditTextListAL.add((TextView) findViewById(R.id.al39));
		myEditTextListAL.add((TextView) findViewById(R.id.al40));
		myEditTextListAL.add((TextView) findViewById(R.id.al41));
		myEditTextListAL.add((TextView) findViewById(R.id.al42));
		
		
		for (iii = 0; iii < myEditTextList.size(); iii++) {
			// Each solar TextView's parent must be a LinearLayout; it takes the click here and the
			// background colour in SetChiTietLich.
			LinearLayout objLLClick = (LinearLayout)myEditTextList.get(iii).getParent(); 
			objLLClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ActivityViewThang.this,ActivityGioChiTiet.class);
					Calendar cal = Calendar.getInstance(); // creates calendar
					cal.setTime(timeChuyen); // sets calendar time/date
					LinearLayout objLLClick = (LinearLayout) v;
					// Child 0 of the cell is read as the solar day. Cells left blank by
					// SetChiTietLich have empty text and are ignored.
					TextView objTxt = (TextView) objLLClick.getChildAt(0);
					
					// Save the tapped day for the caller and close this screen
					if(objTxt.getText().toString().length()>0)
					{
						pre=getSharedPreferences("vk.timechuyen", Context.MODE_PRIVATE);
						editor=pre.edit();
						// Year and month come from timeChuyen at tap time, so the stored value is
						// the shown month with the tapped day, e.g. "2015/9/17". commit writes
						// synchronously before finish.
						editor.putString("vk.timechuyen",cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH) + 1)+"/"+objTxt.getText().toString());
						editor.commit();
						ActivityViewThang.this.finish();
					}
				}
			});
		}
	}

	int NgayAmGanNhat = 0;
	void SetChiTietLich() {
		// "2015/9/01" becomes "2015/9" and then "2015/9/01"; this works for any day part, so a
		// start date from the Intent that is not on day 1 still yields the month's first day.
		String TimeChuyenTemp = TimeChuyen.substring(0,TimeChuyen.lastIndexOf("/"));
		TimeChuyenTemp=TimeChuyenTemp+"/01";
		Date timeChuyentemp = null;
		Log.d("TimeChuyenTemp","TimeChuyenTemp:"+TimeChuyenTemp);
		try {
			try {
				timeChuyentemp = chineseDateFormat
						.parse(TimeChuyenTemp);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		
    	// This local shadows the objLich field, so the week-day, month-length and holiday checks
    	// below use the first of the month.
    	LichAmDuong objLich = new LichAmDuong(timeChuyentemp);
    	int NgayTrongTuan = objLich.NgayTrongTuan_Int();
    	int MaxNgayTrongThang = objLich.MaxNgayTrongThang();
    	Log.d("TimeChuyenTemp","TimeChuyenTempAAAA:"+TimeChuyenTemp+" NTT "+NgayTrongTuan+" MAX"+MaxNgayTrongThang);
    	// Sunday goes to the last column of the grid
    	if(NgayTrongTuan==1) NgayTrongTuan = 8;

		// Every cell is cleared and greyed first, so cells before day 1 and after the last day
		// stay blank and do nothing when tapped.
		for (int i = 0; i < myEditTextList.size(); i++) {
			myEditTextListAL.get(i).setText("");
			myEditTextList.get(i).setText("");
			LinearLayout obj = (LinearLayout)myEditTextList.get(i).getParent();
			obj.setBackgroundColor(Color.parseColor("#80BDBDBD"));
		}
		
		int index = 0;  
		// The grid starts at cell NgayTrongTuan-2: a first-day value of 2 starts at cell 0, and 1
		// (turned into 8 above) starts at cell 6. Example: a value of 4 with 30 days fills cells 2
		// to 31 with 1 to 30. The highest start, 8 with 31 days, ends at cell 36, inside the 42.
		for (int i = NgayTrongTuan-2; i < (MaxNgayTrongThang+NgayTrongTuan-2); i++) {
			index++;
			myEditTextList.get(i).setText(String.valueOf(index));
			
			
			String ngayam = "";
			try {
				// Loi is cleared for each cell. DoiNgayDuongSangAm also sets the cell background
				// from the day rating, and the today highlight below can then override it.
				Loi=0;
			    ngayam = DoiNgayDuongSangAm(TimeChuyen.substring(0,TimeChuyen.lastIndexOf("/"))+"/"+String.valueOf(index),true,myEditTextList.get(i));
			  } catch( Exception exx ) {
				  Loi=1;
				  Log.e("loiloiloi:", "loiloiloi="+Loi+"|||"+TimeChuyen.substring(0,TimeChuyen.lastIndexOf("/"))+"/"+String.valueOf(index)+ " exx:"+ exx.getMessage());
				// A fixed three-part value keeps the split("/")[2] and [1] calls below valid after
				// a failure.
				ngayam="2015/9/9";	
			  }
			
			
			//PhanBietHomNay
			String str1 = NamHomNay+"/"+ThangHomNay+"/"+NgayHomNay;
			// Both strings hold unpadded fields, and the two contains checks together amount to
			// equality, e.g. "2015/9/5" against "2015/9/5". A month written as "09" never matches.
			String str2 = TimeChuyen.substring(0,TimeChuyen.lastIndexOf("/"))+"/"+String.valueOf(index);
			
			// (i+1)%7==0 picks the last column: cells 6, 13, 20 and so on.
			if(((i+1)%7==0)||(objLich.NgayLeTrongNam(String.valueOf(index),TimeChuyen.split("/")[1], "12", "12")))
			{
				myEditTextList.get(i).setTextColor(Color.RED);
				// In a red cell, today keeps its red text but gets the yellow background.
				if ((str1.contains(str2)) && (str2.contains(str1))) {
					LinearLayout obj = (LinearLayout)myEditTextList.get(i).getParent();
					obj.setBackgroundColor(Color.parseColor("#80F4FA58"));
				}
			}
			else
			{			
				if ((str1.contains(str2)) && (str2.contains(str1))) {
					myEditTextList.get(i).setTextColor(Color.parseColor("#3B240B"));
					LinearLayout obj = (LinearLayout)myEditTextList.get(i).getParent();
					obj.setBackgroundColor(Color.parseColor("#80F4FA58"));
				}
				else
					{
					myEditTextList.get(i).setTextColor(Color.parseColor("#2E2EFE"));
					}
			}
			
			
			// Called with the cell's solar day and month first, then its lunar day and month.
			if (objLich.NgayLeTrongNam(String.valueOf(index), TimeChuyen.split("/")[1],ngayam.split("/")[2], ngayam.split("/")[1])) {
				// Holiday cells show the lunar date as "day/month", e.g. "15/1".
				ngayam = ngayam.split("/")[2]+"/"+ngayam.split("/")[1];
				myEditTextList.get(i).setTextColor(Color.RED);
				myEditTextListAL.get(i).setTextColor(Color.RED);

			} else {
				// "1".contains(x) is true only for "1" and the empty string, so the first lunar
				// day shows with its month, e.g. "1/8", and other days show only the number.
				if("1".contains(ngayam.split("/")[2]))
					ngayam = ngayam.split("/")[2]+"/"+ngayam.split("/")[1];
				else
					ngayam = ngayam.split("/")[2];
				
				// On a conversion error, continue from the last known lunar day
				if(Loi==1)
				{
					// NgayAmGanNhat is not reset for each month, so a failure on a month's first
					// cell continues from the count left by the previous render.
					ngayam = String.valueOf(NgayAmGanNhat+1);					
					Log.e("loiloiloi:", "loiloiloi=2:");
				}
				else
				{
					try {
						// A "1/8" string fails to parse, and the catch sets the count to 1, which
						// is that day's value anyway.
						NgayAmGanNhat = Integer.parseInt(ngayam);
					} catch (Exception e) {
						NgayAmGanNhat = 1;
					}
				}
				
				// Red lunar text marks the first of a lunar month (the only case in this branch
				// with a slash) and day 15.
				if(ngayam.indexOf("/")>-1||(ngayam.contains("15")))
					myEditTextListAL.get(i).setTextColor(Color.RED);
				else
					myEditTextListAL.get(i).setTextColor(Color.parseColor("#610B0B"));
			}
				
			myEditTextListAL.get(i).setText(ngayam);
		}

	}
	
	int Loi=0;
	/**
	 * Rates the solar date NgayDuong, a "yyyy/M/d" string, by background colour and returns its
	 * lunar date. returnfull true gives "year/month/day"; false gives the day alone, or "1/month"
	 * on the first.
	 */
	String DoiNgayDuongSangAm(String NgayDuong,Boolean returnfull,TextView objTV)
	{
		Date timeChuyentemp = null;
		Log.d("TimeChuyenTemp","TimeChuyenTemp:"+NgayDuong);
		try {
			try {
				timeChuyentemp = chineseDateFormat
						.parse(NgayDuong);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
        
    	LichAmDuong objLich = new LichAmDuong(timeChuyentemp);
		// substring(0,20) throws if the verdict is shorter than 20 characters; SetChiTietLich
		// catches that and takes its Loi path.
		String objLuanTotXau = objLuanToTXau.LuanTotXauTheoMenh(NguHanhNamSinhCuaBan, objLich.NguHanhNgay()).substring(0,20);
		Log.d("objLuanTotXau","objLuanTotXau:"+objLuanTotXau);
		// Only a verdict starting with "Rất Tốt:" or "Rất Xấu:" turns the cell green or pink; any
		// other verdict sets it back to grey.
		if(objLuanTotXau.indexOf("Rất Tốt:")==0)
		{
			LinearLayout obj = (LinearLayout)objTV.getParent();
			obj.setBackgroundColor(Color.parseColor("#8000FF00"));
		}
		else if(objLuanTotXau.indexOf("Rất Xấu:")==0)
		{
			LinearLayout obj = (LinearLayout)objTV.getParent();
			obj.setBackgroundColor(Color.parseColor("#80FF0080"));
		}
		else
		{
			LinearLayout obj = (LinearLayout)objTV.getParent();
			obj.setBackgroundColor(Color.parseColor("#80BDBDBD"));
		}
		
		
		
		String ngayam;
		if(returnfull)
		{
			ngayam = objLich.NamAm()+"/"+objLich.ThangAm()+"/"+objLich.NgayAm();
		}
		else
		{
			if(objLich.NgayAm().length()==1&&objLich.NgayAm().contains("1"))
				ngayam = objLich.NgayAm()+"/"+objLich.ThangAm();
			else
				ngayam = objLich.NgayAm();
		}
		

		return ngayam;
	}
@Override
public void onBackPressed() {
	// Closes without writing vk.timechuyen, unlike a tap on a filled cell.
	this.finish();
}

}
