/*
 * Main screen of a Vietnamese lunar calendar: for the date held in timeChuyen it shows the solar
 * and lunar day, month and year, their can-chi names, a lucky-colour line, a day-fortune teaser
 * tied to the saved birth date, a zodiac teaser fetched from a SOAP service, the current hour, and
 * current weather from the OpenWeatherMap API. timeChuyen is the shared state; swipes, the date
 * picker and results from other screens change it and then call ViewText, which recomputes
 * everything through LichAmDuong. onCreate records first-launch time before anything else, because
 * every interstitial ad path goes through CoTheHienQuangCao, which reads that time. Network work
 * runs in two AsyncTasks whose results are written back into TextViews or a notification.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends Activity {

	/**
	 * Zero means LoadQuangCaoTrungGian requests an interstitial; any other value skips the first
	 * load.
	 */
	final int isTest=0;
	/**
	 * Final gate combined with the first-launch age check in CoTheHienQuangCao; false would
	 * suppress every interstitial show.
	 */
	final Boolean isHienQuangCao=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Runs first so "fistTimeAction" exists before any click handler asks CoTheHienQuangCao
		// whether ads may appear.
		LanDauVaoApp();
		
		startService(new Intent(this, LichService.class));

		
		pre = getSharedPreferences("vk.amlich.noitice", MODE_PRIVATE);
		editor = pre.edit();
		
		// Builds 08:00:00 of today's local date; clear() drops the current milliseconds so the
		// stored value is exact, e.g. a launch at 15:42 stores 08:00 of the same day.
		Calendar calendarHHMMSS = Calendar.getInstance();
		calendarHHMMSS.setTime(new Date()); 
		int dlday = calendarHHMMSS.get(Calendar.DAY_OF_MONTH);
		int dlmonth = calendarHHMMSS.get(Calendar.MONTH);
		int dlyear = calendarHHMMSS.get(Calendar.YEAR);
		calendarHHMMSS.clear();	
		calendarHHMMSS.set(dlyear, dlmonth, dlday, 8, 0, 0);	
	

		long mSec=calendarHHMMSS.getTimeInMillis(); 
		  
		Log.d("checktime:", "checktime:"+System.currentTimeMillis()+"|"+mSec);
		
		editor.putLong("lastTimeActionDone", mSec);//= 8h sang
		editor.commit();
			
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
	
		// Reloading when an ad closes keeps a loaded ad ready, since every show site checks
		// isLoaded() first.
		mInterstitialAd.setAdListener(new AdListener() {         		@Override      
			public void onAdClosed() {         			 
				requestNewInterstitial();       
				}     
			});
		
		LoadQuangCaoTrungGian();			

		// Picks 0 to 4; ViewText increments before use, so the first background shown is one of
		// nen1 to nen5.
		hinhnen = new Random().nextInt(5);
		
		//check age
		pre = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
				MODE_PRIVATE);
		// The birth date is stored under a key equal to the preferences file name; an empty value
		// means none was saved yet, so the birth-date screen opens with request code 1, and its
		// return runs ViewText through onActivityResult.
		String strNamCanCheck=pre.getString(
				"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "");
		if(strNamCanCheck.length()==0){
			Intent strinetnt = new Intent(this,ActivityNgaySinh.class);
			startActivityForResult(strinetnt, 1);
		}
		
		
		MoiChaoDungUCDauApp();
		
		txtThuDuong = (TextView) findViewById(R.id.txtThuDuong);
		txtTucNgu = (TextView) findViewById(R.id.txtTucNgu);
		txtCungHoangDao = (TextView) findViewById(R.id.txtCungHoangDao);
		txtThoiTiet = (TextView) findViewById(R.id.txtThoiTiet);
		txtThangNamTop=(TextView) findViewById(R.id.txtThangNamTop);
		  
		txtALThang=(TextView) findViewById(R.id.txtALThang);
		txtALNam=(TextView) findViewById(R.id.txtALNam);
		txtALNgay=(TextView) findViewById(R.id.txtALNgay);
		txtGioHienTai=(TextView) findViewById(R.id.txtGioHienTai);
		
		txtALCanChiNgay=(TextView) findViewById(R.id.txtALCanChiNgay);
		txtALCanChiThang=(TextView) findViewById(R.id.txtALCanChiThang);
		txtALCanChiNam=(TextView) findViewById(R.id.txtALCanChiNam);
		
		bgmain=(RelativeLayout) findViewById(R.id.bgmain);
		
		
		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent strinetnt = new Intent(MainActivity.this,ActivityMenu.class);
				startActivityForResult(strinetnt, 1);	
				
				// nextInt(3)==1 gives about a one-in-three chance per click, and the ad still
				// needs to be loaded and allowed by CoTheHienQuangCao.
				int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
				if(NgauNhienGOiQCrungGian==1){
					if (mInterstitialAd.isLoaded()) {
						if(CoTheHienQuangCao()){
							mInterstitialAd.show();
						}
					}
				}
			}
		});
		
		
		// Seeds the picker fields with today, month zero-based as DatePickerDialog expects, before
		// showDialog asks onCreateDialog for the dialog.
		View.OnClickListener listenerDate = new View.OnClickListener() {
			@Override
			public void onClick(View v) {                 
				final Calendar c = Calendar.getInstance();
	            year  = c.get(Calendar.YEAR); 
	            month = c.get(Calendar.MONTH);
	            day   = c.get(Calendar.DAY_OF_MONTH);
				
				showDialog(DATE_DIALOG_ID); 
			} 		
		};
		
		txtThangNamTop.setOnClickListener(listenerDate);
		txtThangNamTop.setOnClickListener(listenerDate);
	
		
		// Opens the month view with request code 3, so onActivityResult reads back the date chosen
		// there; "DateChuyen" is passed as yyyy/M/d, e.g. 2024/3/5.
		txtALThang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent strinetnt = new Intent(MainActivity.this,ActivityViewThang.class);	
				Calendar cal = Calendar.getInstance();
			    cal.setTime(timeChuyen);				
			    strinetnt.putExtra("DateChuyen", cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DATE));
			    strinetnt.putExtra("NguHanhNamSinhCuaBan", NguHanhNamSinhCuaBan);
			    strinetnt.putExtra("CanChiNamSinh", CanChiNamSinh);	
				startActivityForResult(strinetnt, 3);
				
				int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
				if(NgauNhienGOiQCrungGian==1){
					if (mInterstitialAd.isLoaded()) {
						if(CoTheHienQuangCao()){
							mInterstitialAd.show();
						}
					}
				}
				
			}
		});	
		
		txtALNam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent strinetnt = new Intent(MainActivity.this,ActivityViewThang.class);	
				Calendar cal = Calendar.getInstance();
			    cal.setTime(timeChuyen);				
			    strinetnt.putExtra("DateChuyen", cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DATE));
			    strinetnt.putExtra("NguHanhNamSinhCuaBan", NguHanhNamSinhCuaBan);
			    strinetnt.putExtra("CanChiNamSinh", CanChiNamSinh);	
				startActivityForResult(strinetnt, 3);
				
				int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
				if(NgauNhienGOiQCrungGian==1){
					if (mInterstitialAd.isLoaded()) {
						if(CoTheHienQuangCao()){
							mInterstitialAd.show();
						}
					}
				}
			}
		});	
		
		
		// The note list gets "DateChuyen" in d/M/yyyy order, e.g. 5/3/2024, unlike the yyyy/M/d
		// order used for the other screens.
		imgtoday=(ImageView) findViewById(R.id.imgtoday);
		imgtoday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent iinent2 = new Intent(MainActivity.this,LichNoteList.class);
				Calendar cal = Calendar.getInstance();
			    cal.setTime(timeChuyen);
			    int intNgay = cal.get(Calendar.DATE);
			    int intNNam = cal.get(Calendar.YEAR);
			    int intThang = cal.get(Calendar.MONTH) + 1;
			    
			    iinent2.putExtra("DateChuyen",intNgay+"/"+intThang+"/"+intNNam );					    
			    startActivity(iinent2); 
			}
		});
		
		Typeface typeFace = Typeface.createFromAsset( getApplicationContext( ).getAssets( ), "fonts/VSWISC.TTF" );		
		txtNgayDuong = (TextView) findViewById(R.id.txtNgayDuong);
		txtNgayDuong.setTypeface( typeFace );	
				
		txtTucNgu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Refreshes the Unlock_ fields from preferences; the feature stays locked only
				// while the status is positive, an app id is set and that package is not
				// installed.
				GetNoiDungLock();
				if(Unlock_Status>0&&Unlock_appid.length()>0&&!isAppInstalled(MainActivity.this, Unlock_appid)){
					new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.ic_lock)
					.setTitle(
							"Bạn chưa mở khóa")
					.setMessage(	"Chức năng này đã bị khóa. Bạn chỉ cần "+Unlock_tenapp+" miễn phí để mở khóa tính năng này.")
					.setPositiveButton(
							"Mở khóa",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Opens the stored unlock link with ACTION_VIEW, leaving the
									// choice of handling app to the system.
									Intent strinetnt = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(Unlock_link));
									startActivity(strinetnt);
								}
							})
					.setNegativeButton(
							"Để sau",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).show();
				}else{
					// Unlocked path: opens the hourly detail screen with the shown date and the
					// birth-year element and can-chi computed in ViewText.
					Intent strinetnt = new Intent(MainActivity.this,ActivityGioChiTiet.class);
					Calendar cal = Calendar.getInstance();
				    cal.setTime(timeChuyen);				
				    strinetnt.putExtra("DateChuyen", cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DATE));
				    strinetnt.putExtra("NguHanhNamSinhCuaBan", NguHanhNamSinhCuaBan);
				    strinetnt.putExtra("CanChiNamSinh", CanChiNamSinh);
					startActivity(strinetnt);	
					
					int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
					if(NgauNhienGOiQCrungGian==1){
						if (mInterstitialAd.isLoaded()) {
							if(CoTheHienQuangCao()){
								mInterstitialAd.show();
							}
						}
						
					}
				}
			}
		});	
		
		txtCungHoangDao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GetNoiDungLock();
				if (Unlock_Status > 0 && Unlock_appid.length() > 0
						&& !isAppInstalled(MainActivity.this, Unlock_appid)) {
					new AlertDialog.Builder(MainActivity.this)
							.setIcon(R.drawable.ic_lock)
							.setTitle("Bạn chưa mở khóa")
							.setMessage(
									"Chức năng này đã bị khóa. Bạn chỉ cần "
											+ Unlock_tenapp
											+ " miễn phí để mở khóa tính năng này.")
							.setPositiveButton("Mở khóa",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent strinetnt = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(Unlock_link));
											startActivity(strinetnt);
										}
									})
							.setNegativeButton("Để sau",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					// Only the date is passed here; the zodiac screen gets no birth data through
					// the intent.
					Intent strinetnt = new Intent(MainActivity.this,
							CungHoangDaoDaily.class);
					Calendar cal = Calendar.getInstance();
					cal.setTime(timeChuyen);
					strinetnt.putExtra(
							"DateChuyen",
							cal.get(Calendar.YEAR) + "/"
									+ (cal.get(Calendar.MONTH) + 1) + "/"
									+ cal.get(Calendar.DATE));
					startActivity(strinetnt);

					int NgauNhienGOiQCrungGian = new Random().nextInt(3);
					if (NgauNhienGOiQCrungGian == 1) {
						if (mInterstitialAd.isLoaded()) {
							if (CoTheHienQuangCao()) {
								mInterstitialAd.show();
							}
						}
					}
				}
			}
		});
		
		
		

		txtALNgay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent strinetnt = new Intent(MainActivity.this,ActivityGioChiTiet.class);
				Calendar cal = Calendar.getInstance();
			    cal.setTime(timeChuyen);				
			    strinetnt.putExtra("DateChuyen", cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DATE));
			    strinetnt.putExtra("NguHanhNamSinhCuaBan", NguHanhNamSinhCuaBan);
			    strinetnt.putExtra("CanChiNamSinh", CanChiNamSinh);
				startActivity(strinetnt);	
				
				int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
				if(NgauNhienGOiQCrungGian==1){
					if (mInterstitialAd.isLoaded()) {
						if(CoTheHienQuangCao()){
							mInterstitialAd.show();
						}
					}
				}
			}
		});	
		
		final RelativeLayout lladv = (RelativeLayout) findViewById(R.id.lladv);
		// Swipe right moves back one day and swipe left moves forward one day; a plain tap opens
		// the hourly detail for the shown date.
		lladv.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
			@Override
			public void onSwipeTop() {
			}
			@Override
			public void onSwipeRight() {				
				TruNgay();
			}
			
			@Override
			public void onSwipeLeft() {
				CongNgay();
			}
			
			@Override
			public void onSwipeBottom() {
				
			}
			@Override
			public void onClick() {
				Log.d("abdc","abdc: click");	
				Intent strinetnt = new Intent(MainActivity.this,ActivityGioChiTiet.class);
				Calendar cal = Calendar.getInstance();
			    cal.setTime(timeChuyen);				
			    strinetnt.putExtra("DateChuyen", cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DATE));
			    strinetnt.putExtra("NguHanhNamSinhCuaBan", NguHanhNamSinhCuaBan);
			    strinetnt.putExtra("CanChiNamSinh", CanChiNamSinh);
				startActivity(strinetnt);
				
				int NgauNhienGOiQCrungGian=new Random().nextInt(3);							
				if(NgauNhienGOiQCrungGian==1){
					if (mInterstitialAd.isLoaded()) {
						if(CoTheHienQuangCao()){
							mInterstitialAd.show();
						}
					}
				}
			}		
		});
		
				
		try {
			try {
				timeChuyen = chineseDateFormat.parse("2012/03/10");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		} catch (android.net.ParseException e1) {
			e1.printStackTrace();
		}		
		// timeChuyen always ends as the current moment before the first render, then the clock
		// label and weather request start.
		timeChuyen = Calendar.getInstance().getTime();
		ViewText();
		CallRequstTime();
		GetLocation();
	} 	
	
	/**
	 * Reads lock settings only when the status string is non-empty, so earlier values stay in the
	 * fields otherwise; the status must be an integer string, since Integer.parseInt throws
	 * NumberFormatException on anything else.
	 */
	void GetNoiDungLock(){
		SharedPreferences prlock = getSharedPreferences("vk.unlock.lichvannien", MODE_PRIVATE);
		String strLockStatus = prlock.getString("vk.unlock.lichvannien.status","");				
		if(strLockStatus.length()>0){	
			
							   
			Unlock_Status =  Integer.parseInt(getSharedPreferences("vk.unlock.lichvannien", MODE_PRIVATE).getString("vk.unlock.lichvannien.status",""));
			Unlock_appid =	 getSharedPreferences("vk.unlock.lichvannien", MODE_PRIVATE).getString("vk.unlock.lichvannien.appid","");
			Unlock_tenapp =	 getSharedPreferences("vk.unlock.lichvannien", MODE_PRIVATE).getString("vk.unlock.lichvannien.appname","");
			Unlock_link =	 getSharedPreferences("vk.unlock.lichvannien", MODE_PRIVATE).getString("vk.unlock.lichvannien.link","");

			Log.e("saivnvnlockapp:", "saivnvnlockapp:"+Unlock_Status+" - "+Unlock_appid+" - "+Unlock_tenapp+" - "+Unlock_link);
									 
		}
	}

	//Quang cao trung gian
	InterstitialAd mInterstitialAd;
			
	void LoadQuangCaoTrungGian(){
		//QC trung gian 
		if (isTest==0) {
			requestNewInterstitial();
		}		
	}
	
	
	
	
	/**
	 * Builds a default request each time; called at start and after every close so a fresh ad is
	 * loading.
	 */
	private void requestNewInterstitial(){				
		AdRequest adRequest = new AdRequest.Builder().build();         		mInterstitialAd.loadAd(adRequest);     
	 
	}  

		
	//lich am 
	SharedPreferences pre;
	SharedPreferences.Editor editor;		
	private int year;
	private int month;
	private int day;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 1;
	int hinhnen=0;
	/**
	 * Shared parser for every yyyy/MM/dd string here; lenient enough to accept unpadded input such
	 * as 2024/3/5 from the picker.
	 */
	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");		
	/**
	 * The date currently displayed; every screen launch and the zodiac request read it, and only
	 * the day-change paths write it.
	 */
	Date timeChuyen=null;
	LichAmDuong objLich=null;
	ImageView imageView=null;
	TextView txtNgayDuong=null;
	TextView txtThuDuong=null;
	TextView txtTucNgu=null;
	TextView txtCungHoangDao=null;
	TextView txtThoiTiet = null; 
	TextView txtThangNamTop=null;

	TextView txtALNam=null;
	TextView txtALNgay=null;
	TextView txtALThang=null;
	TextView txtGioHienTai=null;

	TextView txtALCanChiNgay=null;
	TextView txtALCanChiThang=null;
	TextView txtALCanChiNam=null;

	ImageView imgSetting=null;
	ImageView imgtoday=null;
	String NguHanhNamSinhCuaBan="";

	/**
	 * Fallback birth date used when none is saved.
	 */
	String NamSinh="1919/01/01";
	RelativeLayout bgmain=null;
		
	/**
	 * Character budget for the fortune and zodiac teasers before they are cut at a word boundary.
	 */
	int SoLuongKiTuCat=140;
	int Unlock_Status=0;
	String Unlock_appid="";
	String Unlock_tenapp="";
	String Unlock_link="";
	
	/**
	 * Re-renders the whole screen for timeChuyen; it must run after timeChuyen changes, and it
	 * also restarts the zodiac request each time.
	 */
	void ViewText(){
		
		// Cycles through six backgrounds: e.g. 4 becomes 5 (nen5), then 5 becomes 6, wraps to 0
		// (nen0).
		hinhnen++;
		if (hinhnen>5) {
			hinhnen=0;
		}
		switch (hinhnen) {
		case 0:
			bgmain.setBackgroundResource(R.drawable.nen0);
			break;
		case 1:
			bgmain.setBackgroundResource(R.drawable.nen1);
			break;
		case 2:
			bgmain.setBackgroundResource(R.drawable.nen2);
			break;
		case 3:
			bgmain.setBackgroundResource(R.drawable.nen3);
			break;
		case 4:
			bgmain.setBackgroundResource(R.drawable.nen4);
			break;
		case 5:
			bgmain.setBackgroundResource(R.drawable.nen5);
			break;
		default:
			bgmain.setBackgroundResource(R.drawable.nen5);
			break;	
		}
		
		//lay ngay sinh ra 
		pre = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
				MODE_PRIVATE);
		String strNamDangLamViec=pre.getString(
				"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "");		
		if(strNamDangLamViec.length()>0){
			NamSinh=pre.getString(
					"vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "");
		}
		
		
		//Tinh lich
		objLich = new LichAmDuong(timeChuyen);		
		
		if(NguHanhNamSinhCuaBan.contains("")){

			try {
				// Both values derive from NamSinh, which must parse as yyyy/MM/dd; on
				// ParseException the previous values stay.
				NguHanhNamSinhCuaBan=objLich.NguHanhNamTheoNgaySinh(chineseDateFormat.parse(NamSinh));
				CanChiNamSinh=objLich.CanChiNamTheoNamBatKy(chineseDateFormat.parse(NamSinh));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		
		txtNgayDuong.setText(objLich.NgayDuong());					
		txtThuDuong.setText(objLich.NgayTrongTuan());
		
		// Sundays and days NgayLeTrongNam reports as holidays are drawn red; all other days orange
		// #FF8000.
		if(objLich.NgayTrongTuan().contains("Chủ Nhật")||objLich.NgayLeTrongNam(objLich.NgayDuong(), objLich.ThangDuong(), objLich.NgayAm(), objLich.ThangAm())){
			txtNgayDuong.setTextColor(Color.RED);
			txtThuDuong.setTextColor(Color.RED);
		}else{
			txtNgayDuong.setTextColor(Color.parseColor("#FF8000"));;
			txtThuDuong.setTextColor(Color.parseColor("#FF8000"));;
		}
	
		CanChiNgay		   = objLich.CanChiNgay();
		CanChiThang		   = objLich.CanChiThang();
		CanChiNam 		   = objLich.TenNam();		
		
		LuanTotXau objLuanToTXau=new LuanTotXau();
		
		// The fortune text compares the birth-year element against the day's element through
		// LuanTotXau.
		String strTuViHomNay="\n► Theo tử vi phương Đông thì Tuổi "+CanChiNamSinh+" hôm nay là một ngày "+objLuanToTXau.LuanTotXauTheoMenh(NguHanhNamSinhCuaBan, objLich.NguHanhNgay());
		
		// Over 140 chars: keep 140, cut back to the last space and add "... (View more)";
		// otherwise append the hourly-detail hint. The cut needs a space within the kept text, as
		// lastIndexOf returns -1 otherwise.
		if(strTuViHomNay.length()>SoLuongKiTuCat){
			strTuViHomNay=strTuViHomNay.substring(0, SoLuongKiTuCat);
			strTuViHomNay=strTuViHomNay.substring(0, strTuViHomNay.lastIndexOf(' '))+"... (View more)";
		}else{
			strTuViHomNay=strTuViHomNay+"... (Xem chi tiết từng giờ)";
		}
		
		
		txtTucNgu.setText("► "+LuanMauSacTheoBanMenh(objLich.NguHanhNgay(), objLich.NguHanhThang())+strTuViHomNay);	
		
		
		txtThangNamTop.setText("Tháng "+objLich.ThangDuong()+" - "+objLich.NamDuong());		
		txtALThang.setText( objLich.ThangAm());
		txtALNgay.setText( objLich.NgayAm());
		txtALNam.setText( objLich.NamAm());		
		
		CanChiNgay		   = objLich.CanChiNgay();
		CanChiThang		   = objLich.CanChiThang();
		CanChiNam 		   = objLich.TenNam();		
		
		txtALCanChiNgay.setText(CanChiNgay);
		txtALCanChiThang.setText(CanChiThang);
		txtALCanChiNam.setText(CanChiNam);
		
		//cung hoang dao
		LayduLieuCungHoangDao();		
		
	}
	
	
	/**
	 * Shows the current HH:mm and can-chi hour at once, then hands over to the repeating 20 s
	 * update.
	 */
	public void CallRequstTime(){
		Calendar c = Calendar.getInstance(); 
		Date timeChuyen = c.getTime();
		LichAmDuong objLichGio=new LichAmDuong(timeChuyen);
		
		
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	    String time1 = sdf.format(timeChuyen);
	    txtGioHienTai.setText(time1+" Giờ "+objLichGio.CanChiGio());		
	    
	    RequstTime();
	}
	
	public void RequstTime(){		
    	// Each run schedules the next one on the main thread, so the time and CanChiGio label
    	// update every 20000 ms (20 s), until the activity is destroyed.
    	new Handler().postDelayed(new Runnable() {					
			@Override
			public void run() {    				
				if (isDestroyed()) return;

				Calendar c = Calendar.getInstance(); 
				Date timeChuyen = c.getTime();
				LichAmDuong objLichGio=new LichAmDuong(timeChuyen);
				
				
			    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			    String time1 = sdf.format(timeChuyen);
			    txtGioHienTai.setText(time1+" Giờ "+objLichGio.CanChiGio());		
			    	 
				RequstTime();    						
			}
		}, 20000L);  
	}
	
	/**
	 * Calendar.add rolls over months and years, e.g. 2023/12/31 plus one day gives 2024/01/01,
	 * before re-rendering.
	 */
	private void CongNgay(){
		Calendar c = Calendar.getInstance();
		c.setTime(timeChuyen);
		c.add(Calendar.DATE, 1);
		timeChuyen = c.getTime();
		ViewText();
		
		int NgauNhienGOiQCrungGian=new Random().nextInt(3);
		if(NgauNhienGOiQCrungGian==1){
			if (mInterstitialAd.isLoaded()) {
				if(CoTheHienQuangCao()){
					mInterstitialAd.show();
				}
			}
		}
	}
	
	/**
	 * Mirror of CongNgay with -1 day, e.g. 2024/03/01 becomes 2024/02/29 in a leap year.
	 */
	private void TruNgay(){
		Calendar c = Calendar.getInstance();
		c.setTime(timeChuyen);
		c.add(Calendar.DATE, -1);
		timeChuyen = c.getTime();
		ViewText();
		
		int NgauNhienGOiQCrungGian=new Random().nextInt(3);
		if(NgauNhienGOiQCrungGian==1){
			if (mInterstitialAd.isLoaded()) {
				if(CoTheHienQuangCao()){
					mInterstitialAd.show();
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed without any action.
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	String CanChiNgay="";
	String CanChiThang="";
	String CanChiNam="";
	String CanChiNamSinh="";
	
	/**
	 * Falls back to 1987/02/14 when no birth date is saved, which maps to sign 11 in
	 * TinhCungHoangDao.
	 */
	void LayduLieuCungHoangDao(){
		String strrrrNgaySinh = "1987/02/14";
		
		if(getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE).getString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay","").length()>0){
			strrrrNgaySinh=getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE).getString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay","");	
		}	
		//1. Mang ngay sinh ra de tinh cung hoang dao,roi loadn du lieu ve bang cung hoang dao
		int CungHoangDaoIDDD=TinhCungHoangDao(strrrrNgaySinh);
		//2.Hien len cho nguoi dung thay
		new RequestTask2().execute(new String[] { String.valueOf(CungHoangDaoIDDD)});	
	}
	
	/**
	 * Expects "yyyy/MM/dd"; parts 1 and 2 are month and day, and fewer than three parts or
	 * non-numeric text throws. Id 1 starts at 21 March and each later id starts at the next
	 * boundary, e.g. 14 Feb gives 11 and 19 Feb gives 12. A month outside 1 to 12 leaves id 1.
	 */
	int TinhCungHoangDao(String strNgaySinh){		
		int CungHoangDaoID=1;				
		String strThang=strNgaySinh.split("/")[1].toString();
		String strNgay=strNgaySinh.split("/")[2].toString();
		int Thang=Integer.parseInt(strThang);
		int Ngay=Integer.parseInt(strNgay);
		
		if(Thang==1){
			if(Ngay>=20){
				CungHoangDaoID=11;
			}else{
				CungHoangDaoID=10;
			}
		}else if(Thang==2){
			if(Ngay>=19){
				CungHoangDaoID=12;
			}else{
				CungHoangDaoID=11;
			}
		}else if(Thang==3){
			if(Ngay>=21){
				CungHoangDaoID=1;
			}else{
				CungHoangDaoID=12;
			}
		}else if(Thang==4){
			if(Ngay>=20){
				CungHoangDaoID=2;
			}else{
				CungHoangDaoID=1;
			}
		}else if(Thang==5){
			if(Ngay>=21){
				CungHoangDaoID=3;
			}else{
				CungHoangDaoID=2;
			}
		}else if(Thang==6){
			if(Ngay>=22){
				CungHoangDaoID=4;
			}else{
				CungHoangDaoID=3;
			}
		}else if(Thang==7){
			if(Ngay>=23){
				CungHoangDaoID=5;
			}else{
				CungHoangDaoID=4;
			}
		}else if(Thang==8){
			if(Ngay>=23){
				CungHoangDaoID=6;
			}else{
				CungHoangDaoID=5;
			}
		}else if(Thang==9){
			if(Ngay>=23){
				CungHoangDaoID=7;
			}else{
				CungHoangDaoID=6;
			}
		}else if(Thang==10){
			if(Ngay>=24){
				CungHoangDaoID=8;
			}else{
				CungHoangDaoID=7;
			}
		}else if(Thang==11){
			if(Ngay>=22){
				CungHoangDaoID=9;
			}else{
				CungHoangDaoID=8;
			}
		}else if(Thang==12){
			if(Ngay>=22){
				CungHoangDaoID=10;
			}else{
				CungHoangDaoID=9;
			}
		}
		return 	CungHoangDaoID;
	}
	
	
	String strKetQua = "";

	/**
	 * Fetches the zodiac text off the UI thread through call(), then shortens it into
	 * txtCungHoangDao on the UI thread.
	 */
	class RequestTask2 extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {
			return call(uri[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String textTitleStyling = "<head><style>body{margin:3px;padding:10px;font-size:13pt; color:#FFFFFF; text-align:justify;}</style></head>";
			
			// Longer markers are replaced first; replacing "##" first would split "####" into two
			// bullets.
			String NoiDung=result.replace("####","<br/>► ").replace("###", "<br/>► ").replace("##", "<br/>► ");
			
			String strResultHTml = textTitleStyling + "<body>" + NoiDung
					+ "</body>";			
			
			// Long text is cut to 140 chars, labels and doubled dashes or spaces tidied, then cut
			// at the last space. Short results, including the 12-char "No Internet." fallback,
			// show the "updating" message instead.
			if(NoiDung.length()>SoLuongKiTuCat){
				
				NoiDung=NoiDung.substring(0, SoLuongKiTuCat).replace("General:", "").replace("--",  " ").replace("  ",  " ");
				NoiDung=NoiDung.substring(0, NoiDung.lastIndexOf(' '))+"... (Xem thêm)";
				txtCungHoangDao.setText("► Theo 12 cung hoàng đạo: "+NoiDung);
			}else{
				txtCungHoangDao.setText("► Theo 12 cung hoàng đạo: Nội dung đang cập nhật.");
			}
		}
	}

	
	/**
	 * Sends a SOAP 1.1 request in .NET style with the sign id, a key of year-month-day-id for
	 * timeChuyen and an app code, and returns the first property of the response body. Any
	 * exception, including no network, returns "No Internet.".
	 */
	public String call(String CungHoangDaoID) {			
		String result;
		try {		
			String METHOD_NAME = "XemCungHoangDaoEnglishJson";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			LichAmDuong objLichGio=new LichAmDuong(timeChuyen);
			request.addProperty("CungHoangDaoIDint", CungHoangDaoID);
			
			request.addProperty("strKhoaPhu", objLichGio.NamDuong()+"-"+objLichGio.ThangDuong()+"-"+objLichGio.NgayDuong()+"-"+CungHoangDaoID);
			request.addProperty("strCode", "YOUR_APP_CODE");
			Log.d("callsai", "callsai"+objLichGio.NamDuong()+"-"+objLichGio.ThangDuong()+"-"+objLichGio.NgayDuong()+"-"+CungHoangDaoID);			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// 5. get response
			SoapObject sb = (SoapObject) envelope.bodyIn;
			String strContent = sb.getProperty(0).toString();
			
			result = strContent.toString();
		} catch (Exception e) {			
			Log.d("saivnvn2:", "saivnvn2:"+e.toString());
			result="No Internet.";
		}	
		return result;
	}
	private static final String SOAP_ACTION = "http://tempuri.org/XemCungHoangDaoEnglishJson";
	private static final String URL = "http://calendar-service.example/SmsService.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "XemCungHoangDaoEnglishJson";	
	
    /**
     * Hands the activity to Specialapp at startup.
     */
    void MoiChaoDungUCDauApp(){
    	new Specialapp().ChecNewApp(this);
    }
	
	
	public void EdulikeExit(){
		
		new Specialapp().ChecNewAppClose(this);
		
	}
	
	/**
	 * super is not called, so the back key does only what EdulikeExit does.
	 */
	@Override
	public void onBackPressed() { 	    	
		//QC khi thoat
		EdulikeExit();		   
	}
	
	 /**
	  * Uses the SIM's ISO country code in upper case.
	  */
	 String getContryCode() {
		 
		 TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		  String countryCode = tm.getSimCountryIso();
		  return countryCode.toUpperCase();		    
	 }
	

	/**
	 * Matches the SIM country against a fixed list of two-letter codes with contains; true only
	 * for a listed code.
	 */
	Boolean HoTroUC(){
		Boolean kq=false;
		String ContryCode= getContryCode().toUpperCase();
		ContryCode=ContryCode.trim().toUpperCase();
		Log.d("ContryCode", "ContryCode:"+ContryCode);
		if(ContryCode.contains("VN")
				||ContryCode.contains("RU")
				||ContryCode.contains("IN")//An do
				||ContryCode.contains("PK")//Pak
				||ContryCode.contains("BD")//Bangladesh
				||ContryCode.contains("MY")//MalASIA
				||ContryCode.contains("LK")//Sri Lanka 
				||ContryCode.contains("SG")//Singapo
				||ContryCode.contains("NG")//Nigeria
				||ContryCode.contains("DZ")
				||ContryCode.contains("NP")//Nepal
				||ContryCode.contains("ZA")//Nam phi
				||ContryCode.contains("OM")//OM AN
				||ContryCode.contains("EG")//Ai Cap
				||ContryCode.contains("QA")//QA TA
				||ContryCode.contains("BR")//BR 
				||ContryCode.contains("AR")//Argentina
				||ContryCode.contains("GT")
				||ContryCode.contains("CO")//CO lO BI A
				||ContryCode.contains("BO")//Bolivia
				||ContryCode.contains("SV")//Salvador
				||ContryCode.contains("MX")//Mehico
				||ContryCode.contains("KZ")//KAZAH
				||ContryCode.contains("BY")
				||ContryCode.contains("UZ")
				||ContryCode.contains("TH")//THAI LAN
				||ContryCode.contains("KR")//ham quoc
				||ContryCode.contains("TR")
				||ContryCode.contains("GH")
				||ContryCode.contains("KW")
				){
			kq=true;
		}
		
		return kq;
	}
	
	public boolean isAppInstalledUC(){ return isAppInstalled(this,
			"com.UCMobile.intl");}
	public boolean isAppInstalledLaBan(){ return isAppInstalled(this,
			"laban.phongthuy.theotuoi.xemhuongnha.labanso");}
	public boolean isAppInstalledGT(){ return isAppInstalled(this,
			"vig.game.guitar.sing.hoc.dan.ghita");	}
	public boolean isAppInstalledWifiChua(){ return isAppInstalled(this,
			"com.halo.wifikey.wifilocating");	}
	public boolean isAppInstalledKhoaLich(){ return isAppInstalled(this,
			"khoamanhinh.cool.zipper.lock.screen");	}	
	
	/**
	 * getApplicationInfo with no flags succeeds only for an installed package;
	 * NameNotFoundException maps to false.
	 */
	public boolean isAppInstalled(Context context,String packageName) {
	    boolean installed;
	    try {
	       context.getPackageManager().getApplicationInfo(packageName,00);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
	
	/**
	 * Picks the auspicious-hours text from the day's branch name in the can-chi string; branches
	 * are tested in pairs in order, the first match wins, and no match returns an empty string.
	 */
	String TinhGioHoangDaoTheoNgay(String CanChiNgay){
		String LuanGioHoangDaoTrunggian="";
		String strMyanfma="";
		
		if (CanChiNgay.contains("dần") || CanChiNgay.contains("thân")) {
			strMyanfma = "Giờ hoàng đạo: Tí (23h-1h) - Sửu (1h-3h) - Thìn (7h-9h) - Tỵ (9h-11h) Mùi - (13h-15h) - Tuất (19h-21h)";
		} else if (CanChiNgay.contains("mão") || CanChiNgay.contains("dậu")) {
			strMyanfma = "Giờ hoàng đạo: Tí (23h-1h) - Dần(3h-5h) Mão (5h-7h) - Ngọ (11h-13h) - Mùi (13h-15h) - Dậu (17h-19h)";
		} else if (CanChiNgay.contains("thìn") || CanChiNgay.contains("tuất")) {
			strMyanfma = "Giờ hoàng đạo: Dần (3h-5h) - Thìn(7h-9h) - Tỵ (9h-11h) - Thân (15h-17h) - Dậu (17h-19h) - Hợi (21h-23h)";
		} else if (CanChiNgay.contains("tỵ") || CanChiNgay.contains("hợi")) {
			strMyanfma = "Giờ hoàng đạo: Sửu (1h-3h) - Thìn (7h-9h) - Ngọ (11h-13h) - Mùi (13h-15h) - Tuất (19h-21h) - Hợi (21h-23h)";
		} else if (CanChiNgay.contains("tý") || CanChiNgay.contains("ngọ")) {
			strMyanfma = "Giờ hoàng đạo: Tý (23h-1h) - Sửu (1h-3h) - Mão (5h-7h) - Ngọ (11h-13h) - Thân (15h-17h) - Dậu (17h-19h)";
		} else if (CanChiNgay.contains("sửu") ||CanChiNgay.contains("mùi")) {
			strMyanfma = "Giờ hoàng đạo: Dần (3h-5h) - Mão(5h-7h) - Tỵ (9h-11h) - Thân (15h-17h) - Tuất (19h-21h) - Hợi (21h-23h)";
		}
		
		
		LuanGioHoangDaoTrunggian=strMyanfma;
		
		return LuanGioHoangDaoTrunggian;
	}	    
	
	/**
	 * Strips the " Sinh", " Vượng" and " Mộ" qualifiers and spaces, then maps the (Menh1, Menh2)
	 * pair to one or two elements. The ifs are not chained, so the last element found in Menh2
	 * decides.
	 */
	public String LuanMauSacTheoBanMenh(String Menh1,String Menh2){
		//Hằng ngày cần diện màu sắc theo bản mệnh:
		
		Menh1=Menh1.replace(" Sinh", "").replace(" Vượng", "").replace(" Mộ", "").replace(" ", "");
		Menh2=Menh2.replace(" Sinh", "").replace(" Vượng", "").replace(" Mộ", "").replace(" ", "");
		String strKQ="";
		String strKQ_BanMenh="";
		
		if(Menh1.contains("Kim")){

			
			if(Menh2.contains("Kim")){			
				strKQ_BanMenh="Kim-Thủy";
			}if(Menh2.contains("Mộc")){
				strKQ_BanMenh="Kim-Mộc";
			}if(Menh2.contains("Thủy")){
				strKQ_BanMenh="Thổ";
			}if(Menh2.contains("Hỏa")){
				strKQ_BanMenh="Thổ";
			}if(Menh2.contains("Thổ")){
				strKQ_BanMenh="Kim-Thổ";
			}
		}

		if(Menh1.contains("Mộc")){
			
			if(Menh2.contains("Kim")){			
				strKQ_BanMenh="Thủy";
			}if(Menh2.contains("Mộc")){
				strKQ_BanMenh="Mộc-Thủy";
			}if(Menh2.contains("Thủy")){
				strKQ_BanMenh="Mộc-Thủy";
			}if(Menh2.contains("Hỏa")){
				strKQ_BanMenh="Thủy";
			}if(Menh2.contains("Thổ")){
				strKQ_BanMenh="Mộc-Thổ";
			}
		}
		
		if(Menh1.contains("Thủy")){
			
			if(Menh2.contains("Kim")){			
				strKQ_BanMenh="Thủy-Kim";
			}if(Menh2.contains("Mộc")){
				strKQ_BanMenh="Kim";
			}if(Menh2.contains("Thủy")){
				strKQ_BanMenh="Kim-Thủy";
			}if(Menh2.contains("Hỏa")){
				strKQ_BanMenh="Thủy-Hỏa";
			}if(Menh2.contains("Thổ")){
				strKQ_BanMenh="Kim";
			}
		}		

		if(Menh1.contains("Hỏa")){
			
			if(Menh2.contains("Kim")){			
				strKQ_BanMenh="Hỏa-Kim";
			}if(Menh2.contains("Mộc")){
				strKQ_BanMenh="Hỏa-Mộc";
			}if(Menh2.contains("Thủy")){
				strKQ_BanMenh="Mộc";
			}if(Menh2.contains("Hỏa")){
				strKQ_BanMenh="Mộc-Hỏa";
			}if(Menh2.contains("Thổ")){
				strKQ_BanMenh="Mộc";
			}
		}

		if(Menh1.contains("Thổ")){
			
			if(Menh2.contains("Kim")){			
				strKQ_BanMenh="Hỏa";
			}if(Menh2.contains("Mộc")){
				strKQ_BanMenh="Hỏa";
			}if(Menh2.contains("Thủy")){
				strKQ_BanMenh="Thổ-Thủy";
			}if(Menh2.contains("Hỏa")){
				strKQ_BanMenh="Thổ-Hỏa";
			}if(Menh2.contains("Thổ")){
				strKQ_BanMenh="Thổ-Hỏa";
			}
		}
		
		String strKQ_MauSac="Khong co";
		
		// The element at index 0 sets the base colours and any later element appends its own.
		// Example: Kim with Thổ gives "Kim-Thổ", so white and bright, then brown and earth yellow.
		// If no pair matched, every indexOf is -1 and "Khong co" stays.
		if(strKQ_BanMenh.indexOf("Kim")==0){
			strKQ_MauSac="mầu trắng, mầu sáng";
		}
		if(strKQ_BanMenh.indexOf("Mộc")==0){
			strKQ_MauSac="mầu xanh lá, mầu lục";
		}
		if(strKQ_BanMenh.indexOf("Thủy")==0){
			strKQ_MauSac="mầu xanh biển sẫm, mầu đen";
		}
		if(strKQ_BanMenh.indexOf("Hỏa")==0){
			strKQ_MauSac="mầu đỏ, mầu tím, mầu hồng";
		}
		if(strKQ_BanMenh.indexOf("Thổ")==0){
			strKQ_MauSac="mầu nâu, mầu vàng đất";
		}
		
		if(strKQ_BanMenh.indexOf("Kim")>0){
				strKQ_MauSac=strKQ_MauSac+", "+"mầu trắng, mầu sáng";;
		}
		if(strKQ_BanMenh.indexOf("Mộc")>0){
				strKQ_MauSac=strKQ_MauSac+", "+"mầu xanh lá, mầu lục,mầu đen";
		}
		if(strKQ_BanMenh.indexOf("Thủy")>0){
				strKQ_MauSac=strKQ_MauSac+", "+"mầu xanh biển sẫm, mầu đen";
		}
		if(strKQ_BanMenh.indexOf("Hỏa")>0){
				strKQ_MauSac=strKQ_MauSac+", "+"mầu đỏ, mầu tím, mầu hồng";
		}
		if(strKQ_BanMenh.indexOf("Thổ")>0){
				strKQ_MauSac=strKQ_MauSac+", "+"mầu nâu, mầu vàng đất";
		}
		
		strKQ="Mầu sắc tốt trong ngày: "+strKQ_MauSac+".";
		
		
		return strKQ;
	}	
	
	 GPSTracker gps;
	 
	 /**
	  * Starts from fixed default coordinates, takes the tracker's position when it reports one,
	  * and falls back to the defaults when that position is exactly 0,0. Then it requests weather
	  * in Vietnamese for those coordinates. The return value is always empty.
	  */
	 private String GetLocation() {
		 gps= new GPSTracker(MainActivity.this);    
		 double latitude =21.0140368;
		 double longitude=105.8284638;
		 
		 if(gps.canGetLocation()){           
			 latitude = gps.getLatitude();           
			 longitude = gps.getLongitude();     
			 } 
		 else{           
			 Log.d("Found city: ", "Found city null");
		 }
		
		 if(latitude==0.0&&longitude==0.0){
			 latitude =21.0140368;
			 longitude=105.8284638;
		 
			 Log.d("Found city: ", "Found city 0 0");
		 }
		
		Log.d("Found city: ", "Found city L:"+latitude+" lon:"+longitude);	
		String strUrrl="http://api.openweathermap.org/data/2.5/weather?lat="+latitude+"&lon="+longitude+"&APPID=YOUR_OPENWEATHERMAP_APP_ID&lang=vi";
		new RequestTask().execute(new String[] { strUrrl});	
		 return "";
	}
	
	
	/**
	 * Downloads the weather JSON and parses it on the worker thread; display happens later through
	 * PhanTichKetQuaThoiTiet's own thread.
	 */
	class RequestTask extends AsyncTask<String, String, String>{

	    @Override
	    protected String doInBackground(String... uri) {
	    	String responseString = null;	    	
        	
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only a 200 response yields a body; other statuses close the stream and throw an
				// IOException that is caught, leaving responseString null.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					responseString = out.toString();
					out.close();
				} else {
					// Closes the connection.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			// A null or empty result passes through PhanTichKetQuaThoiTiet with no effect, so the
			// weather label keeps its text.
			strKetQua=responseString;
			
			 Log.d("Found city: ", "Found city strKQ:"+strKetQua); 
			
	    	try {
				PhanTichKetQuaThoiTiet(strKetQua);
				
			} catch (JSONException e) {				  
				Log.d("city JsonS: ", "city JsonS e:"+e.toString());
			}
	        return responseString;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	    }
	}
	
	/**
	 * Reads "name", main.temp, main.humidity and the weather description; a missing key throws
	 * JSONException to the caller. Temperature is truncated to whole degrees, e.g. 300.65 K gives
	 * 27.5 and shows 27°C.
	 */
	public final void PhanTichKetQuaThoiTiet(String strData) throws JSONException { 
		if(strData!=null){
			Log.d("city JsonS: ", "city JsonS PhanTichKetQuaThoiTiet"+strData.length());
			if(strData.length()>0){
				
				JSONObject mainObject = new JSONObject(strData);

	            String TenDiaDiem= mainObject.getString("name");
	            
	            JSONObject uniObjectMain = mainObject.getJSONObject("main");

	            String strNhietDoHienTai= uniObjectMain.getString("temp");
	            String DoAm=uniObjectMain.getString("humidity");
	            
	            // nhiet do tra ve theo do Kelvin
	            float NhietDo=Float.parseFloat(strNhietDoHienTai)-273.15F;
	        
	            String strWether= mainObject.getString("weather");
	           
	            // Dropping the brackets turns a one-entry "weather" array into the text of a
	            // single object that JSONObject can parse.
	            strWether=strWether.replace("[", "");
	            strWether=strWether.replace("]", "");
	           
				JSONObject jsonObject = new JSONObject(strWether);
				 String strMoTa= jsonObject.getString("description");
	            
	            Log.d("city JsonS: ", "city JsonS TenDiaDiem:"+TenDiaDiem);	
	            
	            String strNoiDungNhietDo="Hiện tại, "+(int) NhietDo+"°C, Độ ẩm: "+DoAm+"%, "+strMoTa+".";
	            
	            // Waits 2500 ms on a separate thread, then posts the label update and notification
	            // to the UI thread, since views may only be touched there.
	            Thread thread = new Thread() {  
         			public void run() {  
		                try {  
		                    synchronized (this) {   
		                    	wait(2500);
		                    	runOnUiThread(new Runnable() {
		                    		public void run() { 
		                    			txtThoiTiet.setText(strNoiDungNhietDo);	
		                    			sendNotification(""+TenDiaDiem, ""+(int) NhietDo+"°C, Độ ẩm: "+DoAm+"%, "+strMoTa+".");
	                    }	
             });                		
		                    }  
		                } catch (InterruptedException e) {  
		                	e.printStackTrace();  
             }  
         }  
     };  
     thread.start();  
	            
			}		
		}		
	}	

	
	/**
	 * Writes 08:00 of the first launch day only when no value exists, so later launches keep the
	 * original time that CoTheHienQuangCao measures from.
	 */
	public void LanDauVaoApp(){
		SharedPreferences settings = getSharedPreferences(
		        "vk.amlich.quangcao", Context.MODE_PRIVATE);
		Long lastTimeDone = settings.getLong("fistTimeAction", 0L);
		if(lastTimeDone==0){
			//khoi tao
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date()); 
			int dlday = calendar.get(Calendar.DAY_OF_MONTH);
			int dlmonth = calendar.get(Calendar.MONTH);
			int dlyear = calendar.get(Calendar.YEAR);
			calendar.clear();	
			calendar.set(dlyear, dlmonth, dlday, 8, 0, 0);	
		

			long mSec=calendar.getTimeInMillis();
			SharedPreferences pre = getSharedPreferences(
					"vk.amlich.quangcao", MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putLong("fistTimeAction", mSec);
			editor.commit();

			Log.e("saivnvn:", "saivnvn: fistTimeAction");
		}

	}
	
	/**
	 * True only after 86,400,000 ms (24 h) since the stored first-launch 08:00, and only while
	 * isHienQuangCao is true. Example: first launch on day D gives false until 08:00 on day D+1. A
	 * missing time gives false; an exception during the check counts as true.
	 */
	public Boolean CoTheHienQuangCao(){
		Boolean KetQua=false;		
		
		Long fistTimeAction=getSharedPreferences("vk.amlich.quangcao", 
				MODE_PRIVATE).getLong( "fistTimeAction", 0L);
		
		if(fistTimeAction==0L){
			KetQua=false;
			Log.e("saivnvn:", "saivnvn: false 0");
		}else{
			try {
				if((System.currentTimeMillis()-fistTimeAction)>=86400000){
					KetQua=true;
					Log.e("saivnvn:", "saivnvn: true"+(System.currentTimeMillis()-fistTimeAction));
				}else{
					KetQua=false;
					Log.e("saivnvn:", "saivnvn: false"+(System.currentTimeMillis()-fistTimeAction));
				}	
			} catch (Exception e) {
				KetQua=true;		
			}	
		}		
		if(KetQua==true&&isHienQuangCao==true){
			return true;
		}else{
			return false;
		}
	}
	
		/**
		 * Stores default coordinates as floats in the "vk.amlich.location" preferences.
		 */
		void KhoiTao_Location(){
			
			preLocation = getSharedPreferences("vk.amlich.location", MODE_PRIVATE);
						
			editorLocation = preLocation.edit();
			editorLocation.putFloat("latitude", 21.014036F);	
			editorLocation.putFloat("longitude", 105.82846F);
			
			editorLocation.commit();
		}
		
		SharedPreferences preLocation;	
		SharedPreferences.Editor editorLocation;	

		/**
		 * Code 3 comes from the month and year views and reloads timeChuyen from the
		 * "vk.timechuyen" preference when set. Every other code, such as 1 from the birth-date or
		 * menu screens, just re-renders so a newly saved birth date shows.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
			
			Log.e("onActivityResult:", "onActivityResult 1");
			
			if(requestCode==3)
			{
				Log.e("onActivityResult:", "onActivityResult 2");
				String timechuyentemp="";
				if(getSharedPreferences("vk.timechuyen", MODE_PRIVATE).getString("vk.timechuyen","").length()>0){
					timechuyentemp=getSharedPreferences("vk.timechuyen", MODE_PRIVATE).getString("vk.timechuyen","");
				}
				
				if(timechuyentemp.length()>0){
					try {
						try {
							timeChuyen = chineseDateFormat.parse(timechuyentemp);
						} catch (ParseException e2) {
							e2.printStackTrace();
						}
					} catch (android.net.ParseException e2) {
						e2.printStackTrace();
					}
				}
				
				Log.d("saivnvn: ViewThangVe","saivnvn: ViewThangVe");
				ViewText();	
				
			} else{
				ViewText();			
			}
		}
			
		 
		/**
		 * The picker's month is zero-based, so +1 builds a yyyy/M/d string for the parser, e.g.
		 * 2024, 2, 5 gives 2024/3/5.
		 */
		DatePickerDialog.OnDateSetListener myDateSetListener =new DatePickerDialog.OnDateSetListener() {
			
		 @Override
		
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
		
		 year = selectedYear;
		
		 month = selectedMonth+1;
		
		 day = selectedDay;
		 
			
			Log.e("Updatetimechuyen:", "Updatetimechuyen");
			
		String strTimeChuyen=year+"/"+month+"/"+day;						
				try {
					try {
						timeChuyen = chineseDateFormat.parse(strTimeChuyen);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				} catch (android.net.ParseException e1) {
					e1.printStackTrace();
				}
			ViewText();	
		}
		 
		};
		
		/**
		 * Managed dialogs are created once per id, so year, month and day are read only the first
		 * time showDialog runs; later calls reuse that dialog.
		 */
		@Override
		protected Dialog onCreateDialog(int id) {
			  switch (id) {
			 
			
			  case DATE_DIALOG_ID:
			
			  return new DatePickerDialog(this, myDateSetListener, year, month, day);
			 
			  }
			  return null;
			 }
	
	
	/**
	 * The title carries the place and today's d/M/yyyy. A fixed notify id of 131315 makes each new
	 * weather notice replace the previous one. Tapping it reopens MainActivity through request
	 * code 131314 with FLAG_UPDATE_CURRENT.
	 */
	public void sendNotification(String strTitle,String strNoiDungNhietDo) {
		
    	Calendar calendar = Calendar.getInstance();
    	
    	calendar.setTime(new Date()); 
    	
    	int dlday = calendar.get(Calendar.DAY_OF_MONTH);
    	int dlmonth = calendar.get(Calendar.MONTH)+1;
    	int dlyear = calendar.get(Calendar.YEAR);
    	
    	   Intent mainIntent = new Intent(this, MainActivity.class);
    	   
    	   Notification noti = new Notification.Builder(this).setAutoCancel(true) 
                   .setContentIntent(PendingIntent.getActivity(this, 131314, mainIntent, 
                   PendingIntent.FLAG_UPDATE_CURRENT )) 
                   .setContentTitle(strTitle+", "+dlday+"/"+dlmonth+"/"+dlyear) 
                   .setContentText(strNoiDungNhietDo)
                   .setDefaults(Notification.DEFAULT_ALL)
                   .setSmallIcon(R.drawable.icon2).setTicker(strNoiDungNhietDo) 
                   .setWhen(System.currentTimeMillis())
                   
                   .getNotification(); 
        
        NotificationManager notificationManager = 
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
        
        notificationManager.notify(131315, noti);		
	}
	
	
	/**
	 * Returns the first non-null last-known location over the listed providers, in the order the
	 * manager gives them; null when the list is empty or every provider has none.
	 */
	public static Location getLastKnownLoaction(boolean enabledProvidersOnly, Context context)
	{
	    Location utilLocation = null;
	    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);      
	    List<String> providers = manager.getProviders(enabledProvidersOnly);

	    for (String provider : providers)
	    {
	        utilLocation = manager.getLastKnownLocation(provider);      

	        if (utilLocation != null)
	            return utilLocation;
	    }

	    return utilLocation;
	}

}
