// Stand-in for the location SDK (a device service): hands on to Android's LocationManager, GPS and network.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
	private static final String TAG = "TencentLocation";
	private static TencentLocationManager instance;

	private final LocationManager locationManager;
	private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

	private TencentLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentLocationManager(context);
		}
		return instance;
	}

	/** 0 when registered; 1 when the device refuses (no permission or no provider). */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(final Location location) {
				// Every Android fix goes on with error 0 and reason "", and onStatusUpdate is
				// never called here, while the real SDK reports provider status through it.
				listener.onLocationChanged(new TencentLocation() {
					public double getLatitude() {
						return location.getLatitude();
					}

					public double getLongitude() {
						return location.getLongitude();
					}
				}, 0, "");
			}
		};
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, forward, Looper.getMainLooper());
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.getInterval(), 0, forward, Looper.getMainLooper());
		} catch (RuntimeException e) {
			Log.w(TAG, "requestLocationUpdates " + e);
			locationManager.removeUpdates(forward);
			return 1;
		}
		listeners.put(listener, forward);
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			locationManager.removeUpdates(forward);
		}
	}
}
