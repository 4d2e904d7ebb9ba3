/*
 * Gathers device and network details into one ActionScript Object with string properties: model,
 * OS release, build fingerprint, subscriber id, network type, MSDK channel id and values from
 * DeviceIDGetter. Any exception during the lookups or the property setting throws away the partly
 * built object and returns null.
 */
package com.tencent.msdkane;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class GetTerminalInfo implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject result = null;
		try {
			// Creates an empty ActionScript Object; the properties below are set on it one by one.
			result = new FREObject("Object", null);
			TelephonyManager tm = (TelephonyManager) ctx.getActivity().getSystemService(
					Context.TELEPHONY_SERVICE);

			// The placeholder stays only when no TelephonyManager is available; otherwise the
			// value is whatever getSubscriberId returns.
			String teleoperator = "unkown";
			if (tm != null) {
				teleoperator = tm.getSubscriberId();
			}

			ConnectivityManager connectMgr = (ConnectivityManager) ctx.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();

			String network = "unAvailable";

			if (info != null && info.isAvailable()) {
				// Network is "typeName_subtypeName" from the active NetworkInfo; with no active or
				// available network it stays "unAvailable".
				network = info.getTypeName() + "_" + info.getSubtypeName();
			}
			result.setProperty("hardware", FREObject.newObject(Build.MODEL));
			result.setProperty("software", FREObject.newObject(Build.VERSION.RELEASE));
			result.setProperty("fingerprint", FREObject.newObject(Build.FINGERPRINT));
			result.setProperty("teleoperator", FREObject.newObject(teleoperator));
			result.setProperty("network", FREObject.newObject(network));
			result.setProperty("channel", FREObject.newObject(WGPlatform.WGGetChannelId()));
			result.setProperty("deviceID", FREObject.newObject(DeviceIDGetter.getPhoneDeviceID(ctx.getActivity())));
			result.setProperty("mac", FREObject.newObject(DeviceIDGetter.getMacAddress(ctx.getActivity())));
			result.setProperty("uuid", FREObject.newObject(DeviceIDGetter.generateUUID()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
