// Stand-in for the report scheduler's app info: holds what the scheduler was created with (context, app key, user agent, app version).
package com.tencent.beacon.scheduler.core;

import android.content.Context;
import android.util.Log;

public final class AppInfo
{
	private static final String TAG = "AppInfoStub";

	private static Context context;
	private static String appKey;
	private static String userAgent;
	private static String appVersion;

	private AppInfo() {
	}

	public static synchronized void init(Context ctx, String key, String ua, String version) {
		Log.i(TAG, "init appKey:" + key + ",userAgent:" + ua + ",appVersion:" + version);
		context = ctx;
		appKey = key;
		userAgent = ua;
		appVersion = version;
	}

	public static synchronized Context getContext() {
		return context;
	}

	public static synchronized String getAppKey() {
		return appKey;
	}

	public static synchronized String getUserAgent() {
		return userAgent;
	}

	public static synchronized String getAppVersion() {
		return appVersion;
	}

	/** The client's user-agent string: the one the scheduler was created with. */
	public static synchronized String getQua() {
		return userAgent;
	}
}
