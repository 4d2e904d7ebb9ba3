// Stand-in for the platform SDK's core: holds the activity the SDK was initialised with; no sign-in service here.
package com.tencent.msdk;

import android.app.Activity;
import android.util.Log;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.consts.EPlatform;

public class WeGame {
	public static final int WXPLATID = EPlatform.ePlatform_Weixin.val();
	public static final int QQPLATID = EPlatform.ePlatform_QQ.val();
	/** The QQ game hall, which has no sign-in of its own here. */
	public static final int QQHALL = 3;

	private static final String TAG = "WeGame";
	private static final WeGame instance = new WeGame();

	private Activity activity;

	public static WeGame getInstance() {
		return instance;
	}

	public void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		Log.d(TAG, "Initialized qqAppId=" + baseInfo.qqAppId + ", wxAppId=" + baseInfo.wxAppId + ", offerId=" + baseInfo.offerId);
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setOpenSdkLoginInfo(String openId, String accessToken, long expireSec) {
		Log.d(TAG, "setOpenSdkLoginInfo openId=" + openId + ", expire=" + expireSec);
	}
}
