/*
 * Starts a login on the platform chosen by an integer argument and returns an ActionScript Boolean
 * that is false only if the login call threw.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

public class LoginFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        // Stays true when args is empty, because only a thrown exception clears it.
        boolean started = true;
        if(args.length > 0){
	        try {
	        	// EPlatform.getEnum maps this int to an EPlatform value before WGLogin is called.
	        	int platform = args[0].getAsInt();
	        	Log.d(MsdkExtension.TAG, "Login platform=" + platform);
	            WGPlatform.WGLogin(EPlatform.getEnum(platform));
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	started = false;
	        }
        }
        try {
            result = FREObject.newObject(started);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return result;
    }

}
