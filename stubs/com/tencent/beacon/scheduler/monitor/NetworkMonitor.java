// Stand-in for the report scheduler's network monitor: it records the context it was started with; NetworkUtils asks Android directly.
package com.tencent.beacon.scheduler.monitor;

import android.content.Context;
import android.util.Log;

public final class NetworkMonitor
{
	private static final String TAG = "NetworkMonitorStub";

	private static NetworkMonitor instance;

	private final Context context;

	private NetworkMonitor(Context context) {
		this.context = context;
	}

	public static synchronized NetworkMonitor getInstance() {
		return instance;
	}

	public static synchronized void init(Context context) {
		Log.i(TAG, "init with " + context);
		instance = new NetworkMonitor(context);
	}
}
