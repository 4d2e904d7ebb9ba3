/*
 * Starts an in-game currency purchase. It reads thirteen positional ActionScript arguments one at
 * a time and logs each one, masking openKey. It then builds an APMidasGameRequest and calls
 * APMidasPayAPI.launchPay with a new ExtensionObserver. pf and pfKey are read from MsdkContext's
 * static fields at call time rather than from the arguments. The return is false when arguments
 * are too few or one fails to convert, true after launchPay returns, and null when building or
 * launching the request throws.
 */
package com.tencent.msdkane;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;

public class PayFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject result = null;
        try {

			// Holds false for every early return below; if this call throws
			// FREWrongThreadException, those returns yield null instead.
			result = FREObject.newObject(false);
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		
        // Indices 0 to 12 are read, so at least 13 arguments are required; with fewer, the method
        // skips all of this and returns false.
        if(args.length>12)
        {
            String offerID = "";
	        try {
	        	// Each argument has its own try, so a failed conversion returns false at once,
	        	// before later arguments are read or logged.
	        	offerID = args[0].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay offerID="+offerID);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }

            String openID = "";
	        try {
	        	openID = args[1].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay openID="+openID);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
			
            String openKey = "";
	        try {
	        	openKey = args[2].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay openKey=***");
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
            
            String sessionID = "";
	        try {
	        	sessionID = args[3].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay sessionID="+sessionID);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
            
            String sessionType = "";
	        try {
	        	sessionType = args[4].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay sessionType="+sessionType);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
            
            String payItem = "";
	        try {
	        	payItem = args[5].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay payItem="+payItem);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        String productID = "";
	        try {
	        	productID = args[6].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay productID="+productID);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        Boolean isDepositGameCoin;
	        try {
	        	// getAsBool and getAsInt throw when the ActionScript value has a different type,
	        	// which also leads to the early false return.
	        	isDepositGameCoin = args[7].getAsBool();
	        	Log.d(MsdkExtension.TAG, "Pay isDepositGameCoin="+isDepositGameCoin);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        int productType = 0;
	        try {
	        	productType = args[8].getAsInt();
	        	Log.d(MsdkExtension.TAG, "Pay productType="+productType);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        int quantity = 0;
	        try {
	        	quantity = args[9].getAsInt();
	        	Log.d(MsdkExtension.TAG, "Pay quantity="+quantity);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        String zoneID = "";
	        try {
	        	zoneID = args[10].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay zoneID="+zoneID);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        String varItem = "";
	        try {
	        	varItem = args[11].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay varItem="+varItem);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
	        
	        String custom = "";
	        try {
	        	custom = args[12].getAsString();
	        	Log.d(MsdkExtension.TAG, "Pay custom="+custom);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return result;
	        }
			
	        // Formats the launch parameters for the debug log with both keys masked, and does its
	        // own resource lookup for the icon ID it prints.
	        Log.d(MsdkExtension.TAG,"APPayGameService.LaunchSaveCurrencyView(\""+ openID + "\",\"" +
															"***" + "\",\"" +
															sessionID + "\",\"" +
															sessionType + "\",\"" +
															zoneID + "\",\"" +
															MsdkContext.pf + "\",\"" +
															"***" + "\",\"" +
															"common" + "\"," +
															quantity + "," +
															true + "," +
															 context.getActivity().getResources().getIdentifier("wequiz_diamond_icon", "drawable", "com.tencent.wequiz") + ");");
	        // Cleared before the launch, so an exception while building or launching leaves null,
	        // not false, as the return value.
	        result = null;
	        try{
				APMidasGameRequest request = new APMidasGameRequest();
				request.offerId  = offerID;
				request.openId = openID;
				request.openKey = openKey;
				request.sessionId = sessionID;
				request.sessionType = sessionType;
				request.zoneId  = zoneID;
				request.pf = MsdkContext.pf;
				request.pfKey = MsdkContext.pfKey;
				request.acctType = "common";
				// The integer quantity becomes the decimal string saveValue; for example, 60 gives
				// "60" and -5 gives "-5".
				request.saveValue  = String.format("%d",quantity);
				Activity act = context.getActivity();
				// The icon is looked up by a fixed drawable name in a fixed package. getIdentifier
				// returns 0 when none exists, and the request is still sent.
				request.resId = act.getResources().getIdentifier("wequiz_diamond_icon", "drawable", "com.tencent.wequiz");
				APMidasPayAPI.launchPay(act, request, new ExtensionObserver());
				// Set only after launchPay returns, so true reports that the flow was started, not
				// that the payment went through.
				result = FREObject.newObject(true);	
			}  catch (Exception e) {
	        	e.printStackTrace();
	        }

        }

		return result;
	}

}
