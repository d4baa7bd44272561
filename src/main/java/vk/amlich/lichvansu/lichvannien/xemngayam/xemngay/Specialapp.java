package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The invitation shown on start and the exit dialog shown on Back, both over MainActivity.
 */
public class Specialapp {

	/**
	 * Invites the user to install the browser app when the SIM country is supported and the app
	 * is missing; otherwise does nothing.
	 */
	public void ChecNewApp(final MainActivity activity) {
		if (activity.HoTroUC() && !activity.isAppInstalledUC()) {
			new AlertDialog.Builder(activity)
					.setTitle("Trình duyệt UC")
					.setMessage("Cài trình duyệt UC miễn phí để lướt web nhanh và tiết kiệm dữ liệu.")
					.setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MoCuaHang(activity, "com.UCMobile.intl");
						}
					})
					.setNegativeButton("Để sau", null)
					.show();
		}
	}

	/**
	 * Asks whether to leave; the positive button finishes the activity. The neutral button offers
	 * the first of the four other apps that is not installed.
	 */
	public void ChecNewAppClose(final MainActivity activity) {
		String appId = "";
		if (!activity.isAppInstalledLaBan()) {
			appId = "laban.phongthuy.theotuoi.xemhuongnha.labanso";
		} else if (!activity.isAppInstalledGT()) {
			appId = "vig.game.guitar.sing.hoc.dan.ghita";
		} else if (!activity.isAppInstalledWifiChua()) {
			appId = "com.halo.wifikey.wifilocating";
		} else if (!activity.isAppInstalledKhoaLich()) {
			appId = "khoamanhinh.cool.zipper.lock.screen";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("Thoát")
				.setMessage("Bạn có muốn thoát ứng dụng?")
				.setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("Ở lại", null);
		if (appId.length() > 0) {
			final String id = appId;
			builder.setNeutralButton("Ứng dụng hay", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MoCuaHang(activity, id);
				}
			});
		}
		builder.show();
	}

	static void MoCuaHang(MainActivity activity, String appId) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
	}
}
