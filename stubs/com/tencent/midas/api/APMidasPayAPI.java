// Stand-in for the pay SDK (billing): records its settings and requests, and answers unpaid, as no pay server is here.
package com.tencent.midas.api;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

public class APMidasPayAPI {
	private static final String TAG = "APMidasPayAPI";
	private static final String NO_PAY_SERVER = "no pay server here: nothing was paid";

	public static void setLogEnable(boolean enable) {
		Log.d(TAG, "setLogEnable " + enable);
	}

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity);
	}

	public static void setEnv(String env) {
		Log.d(TAG, "setEnv " + env);
	}

	/** Answers with result code -1 (error): nothing is paid. A month request carries extendInfo "4". */
	public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callBack) {
		Log.d(TAG, "launchPay " + request.getClass().getSimpleName() + " offerId=" + request.offerId + ", openId=" + request.openId
				+ ", zoneId=" + request.zoneId + ", pf=" + request.pf + ", acctType=" + request.acctType + ", saveValue="
				+ request.saveValue + ", resId=" + request.resId);
		APMidasResponse response = new APMidasResponse();
		response.resultCode = -1;
		response.resultMsg = NO_PAY_SERVER;
		if (request instanceof APMidasMonthRequest) {
			response.extendInfo = "4";
		}
		// The callback runs before launchPay returns, on the caller's thread, while the real SDK
		// opens its payment screen and calls back only after the user leaves it.
		callBack.MidasPayCallBack(response);
	}

	public static void launchNet(Activity activity, APMidasNetRequest request, IAPMidasNetCallBack callBack) {
		Log.d(TAG, "launchNet " + request.reqType + " offerId=" + request.offerId + ", openId=" + request.openId + ", zoneId=" + request.zoneId + ", pf=" + request.pf);
		callBack.MidasNetError(request.reqType, -1, NO_PAY_SERVER);
	}
}
