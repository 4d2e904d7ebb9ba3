/*
 * Returns the integer status from WGPlatform.WGCheckYYBInstalled to ActionScript unchanged after
 * logging it.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class CheckYYBInstalledFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg){
		Log.d("MsdkAneExt", "CheckYYBInstalledFunction"); 
		FREObject asRet = null;
		
		try 
		{
			int ret = WGPlatform.WGCheckYYBInstalled();
			Log.d("MsdkAneExt","CheckYYBInstalledFunction ret:"+ret); 
			asRet = FREObject.newObject(ret);

		} 
		catch (Exception e)
		{
			// On exception null is returned, so the caller gets no int at all.
			e.printStackTrace();
		}
		
		return asRet;
	}
}
