/*
 * Appends what the user types to that day's note text in the vk.amlich.lichnote preferences and
 * redisplays the whole text on open and after each save.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Notes of one day. The date comes as "DateChuyen" in d/M/yyyy form and is also the key under
 * which that day's notes are kept, one per line.
 */
public class LichNoteList extends Activity {

	SharedPreferences pre;
	/**
	 * Used as the exact preference key, so differently written strings for one day, such as
	 * 10/2/2024 and 10/02/2024, keep separate notes.
	 */
	String DateChuyen = "";
	TextView txtThangNamTop = null;
	TextView txtGioChiTiet = null;
	EditText edtGhiChu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lichnote);

		DateChuyen = getIntent().getStringExtra("DateChuyen");
		pre = getSharedPreferences("vk.amlich.lichnote", MODE_PRIVATE);

		txtThangNamTop = (TextView) findViewById(R.id.txtThangNamTop);
		txtGioChiTiet = (TextView) findViewById(R.id.txtGioChiTiet);
		edtGhiChu = (EditText) findViewById(R.id.edtGhiChu);
		txtThangNamTop.setText("Ghi chú ngày " + DateChuyen);

		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String GhiChu = edtGhiChu.getText().toString().trim();
				// Trimming makes a whitespace-only entry count as empty, so nothing is saved.
				if (GhiChu.length() > 0) {
					String CacGhiChu = pre.getString(DateChuyen, "");
					// With stored text A and entry B the value becomes A, a newline, B; commit
					// writes synchronously, so HienGhiChu reads the new value.
					pre.edit().putString(DateChuyen, CacGhiChu.length() > 0 ? CacGhiChu + "\n" + GhiChu : GhiChu).commit();
					edtGhiChu.setText("");
					HienGhiChu();
				}
			}
		});
		HienGhiChu();
	}

	void HienGhiChu() {
		txtGioChiTiet.setText(pre.getString(DateChuyen, ""));
	}
}
