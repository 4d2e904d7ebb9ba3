// Stand-in for the push service: records the registration in the log; no push server here.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context, String account) {
		Log.d("XGPush", "registerPush " + context.getPackageName() + " account=" + account);
	}
}
