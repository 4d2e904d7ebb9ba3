// Stand-in for the report scheduler's stat reporter: no report server here; it keeps and logs the stats it is handed.
package com.tencent.beacon.scheduler.core.report;

import android.util.Log;

import com.tencent.beacon.scheduler.core.report.stat.AccessStat;

import java.util.ArrayList;
import java.util.List;

public final class StatReporter
{
	private static final String TAG = "StatReporterStub";

	private static final List<AccessStat> STATS = new ArrayList<AccessStat>();

	private StatReporter() {
	}

	public static void report(AccessStat stat) {
		int count;
		synchronized (STATS) {
			STATS.add(stat);
			count = STATS.size();
		}
		Log.i(TAG, "report #" + count + " requestId:" + stat.requestId + ",url:" + stat.url + ",accessIp:" + stat.accessIp
				+ ",retCode:" + stat.retCode + ",retryCount:" + stat.retryCount + ",exception:" + stat.exception
				+ ",networkType:" + stat.networkType + ",networkAvailable:" + stat.networkAvailable);
	}
}
