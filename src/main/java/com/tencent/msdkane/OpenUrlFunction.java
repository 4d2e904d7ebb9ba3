/*
 * Passes the URL in the first argument to WGPlatform.WGOpenUrl and always returns null.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class OpenUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String url = "";
		try{
			// A missing or non-string argument is caught here, url stays empty, and WGOpenUrl is
			// still called.
			url = args[0].getAsString();
		} catch (Exception e) {
			Log.d(MsdkExtension.TAG, "OpenUrlFunction url=Exception");
		}
		Log.d(MsdkExtension.TAG, "OpenUrlFunction url="+url);
		WGPlatform.WGOpenUrl(url);
		return null;
	}

}
