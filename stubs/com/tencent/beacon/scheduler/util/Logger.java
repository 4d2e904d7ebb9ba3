// Stand-in for the report scheduler's logger: hands each line to android.util.Log.
package com.tencent.beacon.scheduler.util;

import android.util.Log;

public final class Logger
{
	private Logger() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
