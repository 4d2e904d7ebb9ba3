// Stand-in for the report scheduler's factory: no scheduling server here; it hands out one AccessScheduler and records what it was created with in AppInfo.
package com.tencent.beacon.scheduler;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.scheduler.core.AppInfo;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;

public final class SchedulerFactory
{
	private static final String TAG = "SchedulerFactoryStub";

	private static AccessScheduler scheduler;

	private SchedulerFactory() {
	}

	public static synchronized AccessScheduler getAccessScheduler(Context context, String appKey, String userAgent, String appVersion)
			throws SchedulerInitException {
		if (context == null) {
			throw new SchedulerInitException("no context: the scheduler was never initialised with one");
		}
		Log.i(TAG, "getAccessScheduler appKey:" + appKey + ",userAgent:" + userAgent + ",appVersion:" + appVersion);
		AppInfo.init(context, appKey, userAgent, appVersion);
		if (scheduler == null) {
			scheduler = new AccessScheduler();
		}
		return scheduler;
	}
}
