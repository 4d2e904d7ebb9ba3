/*
 * Reports whether the app for a platform id is installed by mapping the int argument through
 * EPlatform.getEnum and asking WGPlatform. Returns an ActionScript Boolean, or null if the lookup
 * or the conversion throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

public class IsPlatformInstalledFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		// A missing or non-int argument leaves platform at 0, and 0 is still mapped through
		// getEnum and queried.
		int platform = 0;
		if (args.length > 0) {
			try {
				platform = args[0].getAsInt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FREObject result = null;
		try {
			Log.d("MsdkAneExt", "IsPlatformInstalled platform=" + platform);
			boolean ret = WGPlatform.WGIsPlatformInstalled(EPlatform.getEnum(platform));
			result = FREObject.newObject(ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
