/*
 * Passes the AIR context's activity to WGPlatform.onDestory and returns AIR true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class DestoryFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg){
		Log.d("MsdkAneExt", "DestoryFunction"); 
		FREObject asRet = null;
		
		try 
		{
			WGPlatform.onDestory(ctx.getActivity());
		
        	asRet = FREObject.newObject(true);

		} 
		catch (Exception e)
		{
			// Returns null rather than false if any step in the try throws.
			e.printStackTrace();
		}
		
		return asRet;
	}
}
