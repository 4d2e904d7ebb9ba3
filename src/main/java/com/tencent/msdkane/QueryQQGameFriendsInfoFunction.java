/*
 * Calls WGPlatform.WGQueryQQGameFriendsInfo and returns ActionScript true once that call returns.
 * Returns null if the call or creating the Boolean throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class QueryQQGameFriendsInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d(MsdkExtension.TAG, "QueryQQGameFriendsInfo");
		FREObject result = null;
        try {
        	
        	WGPlatform.WGQueryQQGameFriendsInfo();
            result = FREObject.newObject(true);
        } catch (Exception e) {
        	e.printStackTrace();
            result = null;
        }
        return result;
	}

}
