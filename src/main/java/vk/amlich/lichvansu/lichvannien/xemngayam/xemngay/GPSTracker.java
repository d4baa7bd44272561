package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.content.Context;
import android.location.Location;

/**
 * The device's last known location, read once when it is created. canGetLocation() is false
 * when no provider has one.
 */
public class GPSTracker {

	private final Location location;

	public GPSTracker(Context context) {
		location = MainActivity.getLastKnownLoaction(true, context);
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
