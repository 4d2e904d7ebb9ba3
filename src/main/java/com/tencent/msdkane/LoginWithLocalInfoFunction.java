/*
 * Calls WGPlatform.WGLoginWithLocalInfo and returns ActionScript true if it completes. Returns
 * null if that call or creating the Boolean throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class LoginWithLocalInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d(MsdkExtension.TAG, "LoginWithLocalInfoFunction");
		FREObject result = null;
        try {
        	WGPlatform.WGLoginWithLocalInfo();
            result = FREObject.newObject(true);
        } catch (Exception e) {
        	e.printStackTrace();
            result = null;
        }
        return result;
	}

}
