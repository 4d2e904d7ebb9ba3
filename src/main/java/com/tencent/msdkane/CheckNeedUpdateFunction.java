/*
 * Starts an app update check through WGPlatform and returns AIR true once the call returns; the
 * check's details are not returned here.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class CheckNeedUpdateFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg){
		Log.d("MsdkAneExt", "CheckNeedUpdateFunction"); 
		FREObject asRet = null;
		
		try 
		{
			WGPlatform.WGCheckNeedUpdate();
		
        	asRet = FREObject.newObject(true);

		} 
		catch (Exception e)
		{
			// Any exception, from the check or from building the result, returns null instead of
			// false.
			e.printStackTrace();
		}
		
		return asRet;
	}
}
