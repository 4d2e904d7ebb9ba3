/*
 * Returns the channel id from WGPlatform.WGGetChannelId to ActionScript through
 * FREObject.newObject; on any exception it logs the message and returns null.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class GetChannel implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg){
		
		FREObject ninfo = null;
		
		try 
		{
			Log.d("MsdkAneExt", "GetChannel"); 
			ninfo = FREObject.newObject(WGPlatform.WGGetChannelId());
		} 
		catch (Exception e)
		{
			Log.d("MsdkAneExt","error  GetChannel:"+e.getMessage());
		}
		
		return ninfo;
	}
}
