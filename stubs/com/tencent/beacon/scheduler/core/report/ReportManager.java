// Stand-in for the report scheduler's report manager: no report server here; init only records that it was called.
package com.tencent.beacon.scheduler.core.report;

import android.util.Log;

public final class ReportManager
{
	private static final String TAG = "ReportManagerStub";

	private static int initCount;

	private ReportManager() {
	}

	public static synchronized void init() {
		initCount++;
		Log.i(TAG, "init (call " + initCount + "): no report server here, stats stay in StatReporter");
	}
}
