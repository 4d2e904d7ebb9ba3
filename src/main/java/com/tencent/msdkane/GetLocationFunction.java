/*
 * Starts a location request on the shared MsdkContext.locationManager with a new ExtensionObserver
 * as listener and returns AIR true when the request's error code is 0. The fix itself arrives
 * later as a LocationNotify event.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.map.geolocation.TencentLocationRequest;

public class GetLocationFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg){
		Log.d("MsdkAneExt", "GetLocation");
		FREObject asRet = null;
		
		try
		{
			ExtensionObserver listener = new ExtensionObserver();
			TencentLocationRequest request = TencentLocationRequest.create();  
			// A 1000 ms interval is requested, but the listener stops updates after its first
			// callback, so only one fix is reported.
			request.setInterval(1000);     
	        int err = MsdkContext.locationManager.requestLocationUpdates(request,  listener);
	        
	        Log.d("MsdkAneExt", "GetLocationFunction, err=" + err);
	        
	        asRet = FREObject.newObject(err == 0);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return asRet;
	}
}
