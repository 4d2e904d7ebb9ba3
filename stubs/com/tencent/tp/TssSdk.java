// Stand-in for the anti-cheat SDK (its server protocol can't be had): records settings and hands the data
// it gets back through the send-to-server callback.
package com.tencent.tp;

import android.util.Log;

public class TssSdk {
	private static final String TAG = "TssSdk";
	private static TssSdkSendDataToSvr sendDataToSvr;

	public static void init(TssSdkInitInfo info) {
		Log.d(TAG, "init game_id=" + info.game_id);
	}

	public static void setsenddatatosvrcb(TssSdkSendDataToSvr callback) {
		Log.d(TAG, "setsenddatatosvrcb " + callback);
		sendDataToSvr = callback;
	}

	public static void senddatatosdk(byte[] data, int length) {
		Log.d(TAG, "senddatatosdk length=" + length);
		if (data != null && sendDataToSvr != null) {
			sendDataToSvr.sendDataToSvr(data, length);
		}
	}

	public static void setgamestatus(TssSdkGameStatusInfo info) {
		Log.d(TAG, "setgamestatus " + info.game_status);
	}

	public static void setuserinfoex(TssSdkUserInfoEx info) {
		Log.d(TAG, "setuserinfoex app_id_type=" + info.app_id_type + ", app_id=" + info.app_id_str + ", entry_id=" + info.entry_id
				+ ", uin_type=" + info.uin_type + ", uin=" + info.uin_str + ", world_id=" + info.world_id + ", role_id=" + info.role_id);
	}
}
