/*
 * Hands the activity's current Intent to WGPlatform.handleCallback and returns true. The optional
 * URL argument is read only for the log line, and a failed read leaves it empty.
 */
package com.tencent.msdkane;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class HandlerURLFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject result = null;
		String url = "";
		if (args.length > 0) {
			try {
				url = args[0].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = ctx.getActivity().getIntent();
		Log.d("MsdkAneExt", "HandlerURL url:" + url + ", intent:" + intent.toString());
		WGPlatform.handleCallback(intent);
		try {
			// True is returned whatever handleCallback does with the Intent.
			result = FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
