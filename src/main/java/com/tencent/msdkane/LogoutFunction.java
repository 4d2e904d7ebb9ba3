/*
 * Logs out through WGPlatform.WGLogout and returns ActionScript true. Returns null when either the
 * logout call or creating the Boolean throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class LogoutFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	Log.d(MsdkExtension.TAG, "Logout" );
        FREObject result = null;
        try {
        	
        	WGPlatform.WGLogout();
            result = FREObject.newObject(true);
        } catch (Exception e) {
        	e.printStackTrace();
            result = null;
        }
        return result;
    }

}
