/*
 * Main menu screen that sets the title and opens one of three screens when its tile is tapped.
 * Each tile's click listener starts its own activity: birth-date lookup, solar-lunar conversion,
 * or ChiTietVanKhan. No data is passed to the started screens, and this screen stays on the back
 * stack under them.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityMenu extends Activity {

	LinearLayout lladvNgaySinh, lladvDoiNgayAmDuong, lladvDownload,
			lladvGopy;
	String  CanChiNamSinh = "";
	TextView txtThangNamTop = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		 
		 // The title text is set in code, so it overrides any text the layout gives this view.
		 txtThangNamTop.setText("Lịch Vạn Niên");
		lladvNgaySinh = (LinearLayout) findViewById(R.id.lladvNgaySinh);
		lladvDoiNgayAmDuong = (LinearLayout) findViewById(R.id.lladvDoiNgayAmDuong);
		lladvGopy = (LinearLayout) findViewById(R.id.lladvGopy);

		// Each tile only starts its target screen; the target reads no extras from this intent.
		lladvNgaySinh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityMenu.this,
						ActivityNgaySinh.class);
				
				startActivity(intent);
				
			}
		});
		lladvDoiNgayAmDuong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityMenu.this,
						ActivityDoiNgay.class);
				
				startActivity(intent);
				
			}
		});
		lladvGopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent(ActivityMenu.this,
						ChiTietVanKhan.class);
				
				startActivity(intent2);
				
			}
		});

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
		// Back ends the menu screen itself with finish.
		finish();
	}
}
