// Stand-in for the push service's settings: records them in the log; no push server here.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {
	public static void enableDebug(Context context, boolean debugMode) {
		Log.d("XGPush", "enableDebug " + debugMode);
	}
}
