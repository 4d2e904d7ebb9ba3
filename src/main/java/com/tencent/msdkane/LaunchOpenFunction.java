/*
 * Reads thirteen positional ActionScript arguments and logs them, masking openKey and pfKey. It
 * copies them into an APMidasMonthRequest and starts the month-service payment flow through
 * APMidasPayAPI.launchPay, with callbacks going to a new ExtensionObserver. The ActionScript
 * Boolean it returns is true only when launchPay returned without throwing, and every failure path
 * returns false.
 */
package com.tencent.msdkane;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasMonthRequest;

public class LaunchOpenFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {

			// Built as false up front so that each failure path returns false. If this call itself
			// throws FREWrongThreadException, the method returns null instead.
			result = FREObject.newObject(false);
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
        // Indices 0 through 12 are read, so at least 13 arguments are needed. With 12, the else
        // branch logs "less:12" and the method returns false.
        if(args.length > 12){
	        try {

				// Any getAsString or getAsBool failure jumps to the catch below, so no request is
				// ever launched with partial data.
				String openID = args[0].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  openid:" + openID);
				
				String openKey = args[1].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  openKey:***");
				
				String sessionID = args[2].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  sessionID:" + sessionID);
				
				String sessionType = args[3].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  sessionType:" + sessionType);
				
				String zoneId = args[4].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  zoneId:" + zoneId);
				
				String pf = args[5].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  pf:" + pf);
				
				String pfKey = args[6].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  pfKey:***");
				
				String serviceCode = args[7].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  serviceCode:" + serviceCode);
				
				String serviceName = args[8].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  serviceName:" + serviceName);
				
				String serviceResId = args[9].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  serviceResId:" + serviceResId);
				
				String openMonth = args[10].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  openMonth:" + openMonth);
				
				Boolean isCanChange = args[11].getAsBool();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  isCanChange:" + isCanChange);
				
				String remark = args[12].getAsString();
				Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas  remark:" + remark);
				
				
				APMidasMonthRequest request = new APMidasMonthRequest();
				// The offer ID is a fixed literal and is not taken from an argument; acctType is
				// also fixed.
				request.offerId = "YOUR_MONTH_OFFER_ID";
				request.openId = openID;
				request.openKey = openKey;
				request.sessionId = sessionID;
				request.sessionType = sessionType;
				request.zoneId = zoneId;
				request.pf = pf;
				request.pfKey = pfKey;
				request.acctType = "common";
				request.saveValue = openMonth;
				request.isCanChange = isCanChange;
				Activity act = context.getActivity();
				// Turns the drawable name in args[9] into a resource ID in a fixed package.
				// Android's getIdentifier returns 0 when no such drawable exists, and the request
				// is still launched.
				request.resId = act.getResources().getIdentifier(serviceResId, "drawable", "com.tencent.wequiz");
				request.serviceCode  = serviceCode;
				request.serviceName = serviceName;
				request.remark = remark;
				
				APMidasPayAPI.launchPay(act, request, new ExtensionObserver());

		        // Reached only after launchPay returns, so true means the flow was started, not
		        // that a payment succeeded.
		        result = FREObject.newObject(true);
	        } catch (Exception e) {
	        	Log.d(MsdkExtension.TAG, "LaunchOpenFunction Exception :" + e.toString());
	        }
        }
        else {
        	Log.d(MsdkExtension.TAG, "LaunchOpenFunction parmas lenth is less:" + args.length);
        }

        return result;
    }

}
