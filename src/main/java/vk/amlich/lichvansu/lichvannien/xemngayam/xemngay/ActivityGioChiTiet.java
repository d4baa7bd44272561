/*
 * Shows one day's fortune for a person, judged by that person's birth element against the day's
 * element and against each of seven time blocks. The caller passes the date as a yyyy/MM/dd
 * string, along with the birth element and the birth-year name, as intent extras. LichAmDuong
 * supplies the solar and lunar dates and the elements, and LuanTotXau turns each pair of elements
 * into a verdict. The verdicts are built into one HTML string, colored by their prefix, and shown
 * in txtGioChiTiet.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppresses the deprecation warning for the single-argument Html.fromHtml used at the end of
 * onCreate.
 */
@SuppressWarnings("deprecation")
public class ActivityGioChiTiet extends Activity {

	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	Date timeChuyen = null;
	String NguHanhNamSinhCuaBan = "";
	String CanChiNamSinh = "";
	TextView txtGioChiTiet = null;
	TextView txtThangNamTop = null;
	LuanTotXau objLuanToTXau = new LuanTotXau();
	TextView txtThangNamTopAL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_giochitiet);

		txtGioChiTiet = (TextView) findViewById(R.id.txtGioChiTiet);
		 txtThangNamTop = (TextView) this.findViewById(R.id.txtThangNamTop);
		 txtThangNamTopAL = (TextView) this.findViewById(R.id.txtThangNamTopAL);

		 Intent intent = getIntent();
		 String TimeChuyen = intent.getStringExtra("DateChuyen");
		
		 NguHanhNamSinhCuaBan = intent.getStringExtra("NguHanhNamSinhCuaBan");
		 CanChiNamSinh = intent.getStringExtra("CanChiNamSinh");
		 try {
		 try {

		 // The extra must match the yyyy/MM/dd pattern; if parsing fails, timeChuyen keeps its
		 // null value.
		 timeChuyen = chineseDateFormat.parse(TimeChuyen);
		 } catch (ParseException e) {
		
		 e.printStackTrace();
		 }
		 } catch (android.net.ParseException e) {
	
		 e.printStackTrace();
		 }

		txtGioChiTiet.setText("TimeChuyen" + timeChuyen.toString());

		LuanTotXau objLuanTotXau = new LuanTotXau();
		String LuanGioTrongNgay = "";

		LichAmDuong objLich = new LichAmDuong(timeChuyen);
		txtThangNamTop.setText("Ngày " + objLich.NgayDuong()+"-"+objLich.ThangDuong()
				+ "-"+objLich.NamDuong()+" ("+objLich.NgayAm()+"-"+objLich.ThangAm()+" ÂL)");
		

		String LuanTotXauHomNay = objLuanTotXau.LuanTotXauTheoMenh(
				NguHanhNamSinhCuaBan, objLich.NguHanhNgay());

		// The verdict text starts with a label ending in ":" (for example "Tốt:"), so only that
		// label is shown in the header.
		txtThangNamTopAL.setText("Tuổi "+CanChiNamSinh+" ngày này "+LuanTotXauHomNay.substring(0, LuanTotXauHomNay.indexOf(":"))+"");

		String VanTuLuan = "";
		String FontColorTotXau = "";
		
		// Steps i through -1, 3, 7, 11, 15, 19 and 23, which gives seven blocks. Each block's
		// verdict comes from NguHanhGio(i) and is colored blue for a "Tốt:" or "Rất Tốt:" prefix,
		// red for a "Xấu:" or "Rất Xấu:" prefix, and black otherwise.
		for (int i = -1; i < 24; i=i+4) {
		
				VanTuLuan = objLuanTotXau.LuanTotXauTheoMenh(NguHanhNamSinhCuaBan,
						objLich.NguHanhGio(i));
				FontColorTotXau = "<font color='black'>";

				if (VanTuLuan.indexOf("Rất Tốt:") == 0
						|| VanTuLuan.indexOf("Tốt:") == 0) {
					FontColorTotXau = "<font color='blue'>";
				} else {
					if (VanTuLuan.indexOf("Rất Xấu:") == 0
							|| VanTuLuan.indexOf("Xấu:") == 0) {
						FontColorTotXau = "<font color='red'>";
					}
				}
				// The first pass (i = -1) also adds the whole-day verdict in bold dark green, and
				// its block is labeled 0:00 to 3:00.
				if (i == -1) {
					LuanTotXauHomNay = "<font color='#21610B'><b>Tuổi "+CanChiNamSinh+" ngày này " + LuanTotXauHomNay+"</b></font><br/><br/>";
					
					// By Java precedence, toUpperCase applies only to the string literal just
					// before it, not to the whole concatenation.
					LuanGioTrongNgay = LuanGioTrongNgay + LuanTotXauHomNay + FontColorTotXau + "<b>► TỪ "
							+0+ ":00 GIỜ ĐẾN "+"3:00 GIỜ</b></font>".toUpperCase() 
							+ "<br/><ul><li>"
							+ " ✪ Tuổi "+CanChiNamSinh+" giờ này ";
				}
				else
				{
					// For i from 3 through 19 the block runs from i to i+4; at i = 23, 23 + 2 = 25
					// fails this test, so the last block ends at 24:00.
					if (i + 2 < 24) {
					
					LuanGioTrongNgay = LuanGioTrongNgay + "<br/><br/>" + FontColorTotXau + "<b>► TỪ "
							+i+ ":00 GIỜ ĐẾN "+(i+4)+":00 GIỜ</b></font>".toUpperCase() 
							+ "<br/>"
							+ " ✪ Tuổi "+CanChiNamSinh+" giờ này ";
					}
					else{
					
						LuanGioTrongNgay = LuanGioTrongNgay + "<br/><br/>" + FontColorTotXau+ "<b>► TỪ "
								+ i + ":00 GIỜ ĐẾN 24:00 GIỜ </b></font>".toUpperCase();

						LuanGioTrongNgay = LuanGioTrongNgay + "<br/>"
								+ " ✪ Tuổi "+CanChiNamSinh+" giờ này ";
						}
				}
				
				
				LuanGioTrongNgay = LuanGioTrongNgay+VanTuLuan
						+ "</ul></li>";

			}

		txtGioChiTiet.setText(Html.fromHtml(LuanGioTrongNgay));
	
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

}
