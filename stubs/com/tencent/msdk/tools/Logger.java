// Stand-in for the platform SDK's logger: logs under the tag MSDK.
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
	private static final String TAG = "MSDK";

	public static void d(Object message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void w(String message) {
		Log.w(TAG, message);
	}
}
