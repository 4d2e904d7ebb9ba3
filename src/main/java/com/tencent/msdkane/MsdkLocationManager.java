/*
 * A lazily created singleton that listens for fixes from both the GPS and network providers
 * through one shared listener, keeps the latest fix and passes each fix to a static callback. init
 * must run first, because the constructor reached through getInstance reads mContext and
 * updateLocation calls mCallback. destoryLocationManager stops both subscriptions.
 */
package com.tencent.msdkane;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class MsdkLocationManager {

	// 回调.
	public interface LocationCallBack {
		public void onCurrentLocation(Location location);
	}

	// 当前GPS或者网络定位中获取到的坐标.
	private Location lastLocation = null;

	// 上下文.
	private static Context mContext = null;

	private static MsdkLocationManager instance = null;

	private static LocationCallBack mCallback = null;

	// GPS定位管理器.
	private LocationManager gpsLocationManager;

	// 网络定位管理器.
	private LocationManager networkLocationManager;

	private MsdkLocationManager() {
		// 开启gps获取地理位置.
		gpsLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// A minimum time and distance of 0 ask for every fix. Without a Looper argument,
		// requestLocationUpdates delivers on the calling thread's Looper, so the first getInstance
		// call needs a thread that has one.
		gpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		// 开启network获取地理位置.
		networkLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		networkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		Log.d(MsdkExtension.TAG, "MsdkLocationManager Init");
	}

	/**
	 * 初始化
	 */
	public static void init(Context pContext, LocationCallBack pCallback) {
		mContext = pContext;
		mCallback = pCallback;
	}

	/**
	 * 获取LocationManager实例
	 */
	public static MsdkLocationManager getInstance() {
		if (instance == null) {
			instance = new MsdkLocationManager();
		}
		return instance;
	}

	/**
	 * 更新Location数据以及进行回调.
	 * 
	 * @param pLocation
	 *            最新的地理位置.
	 */
	private void updateLocation(Location pLocation) {
		// Either provider can overwrite this field, so it holds whichever fix arrived last, not
		// necessarily the more accurate one.
		lastLocation = pLocation;
		mCallback.onCurrentLocation(pLocation);
	}

	/**
	 * 获取记录的坐标.
	 * 
	 * @return Location.
	 */
	public Location getMyLocation() {
		return lastLocation;
	}

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			Log.d(MsdkExtension.TAG, "onLocationChanged Longitude="+location.getLongitude()+" Latitude="+location.getLatitude());
			updateLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};

	public void destoryLocationManager() {

		// 关闭gps
		gpsLocationManager.removeUpdates(locationListener);
		// 关闭network
		networkLocationManager.removeUpdates(locationListener);
	}
}
