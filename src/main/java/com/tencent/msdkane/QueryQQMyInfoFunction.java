/*
 * Exposes WGPlatform.WGQueryQQMyInfo to ActionScript as a function that ignores its arguments; it
 * returns true once that call returns, and null if the call or building the result throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class QueryQQMyInfoFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	Log.d("MsdkAneExt", "QueryQQMyInfo");
    	
    	FREObject ret = null;
    	try {
	    	WGPlatform.WGQueryQQMyInfo();
	    	ret = FREObject.newObject(true);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    	
        return ret;
    }
}
