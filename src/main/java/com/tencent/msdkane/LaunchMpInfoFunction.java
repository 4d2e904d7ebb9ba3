/*
 * Starts a Midas network request of type NET_REQ_MP from thirteen arguments sent by the AIR side,
 * with an ExtensionObserver passed in for the reply. Arguments are read in fixed order as strings,
 * one boolean and two ints, and the first unreadable one returns false. The request's pf and pfKey
 * come from MsdkContext, as set by InitPayFunction, not from these arguments. Returns true once
 * launchNet returns, or null if building or launching throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasNetRequest;

public class LaunchMpInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject falseRet = null;
		try {
			falseRet = FREObject.newObject(false);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// Result starts as Boolean false, so too few arguments or a failed read both return false.
		FREObject result = falseRet;

		// 这里进行判断，如果入参少于十三个就不做操作了
		if (args.length > 12) {

			// 通过FREObject的getAsXXX方法来获取对应的数据
			String offerID = "";
			try {
				offerID = args[0].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay offerID=" + offerID);

			String openID = "";
			try {
				openID = args[1].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay openID=" + openID);

			String openKey = "";
			try {
				openKey = args[2].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay openKey=***");

			String sessionID = "";
			try {
				sessionID = args[3].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay sessionID=" + sessionID);

			String sessionType = "";
			try {
				sessionType = args[4].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay sessionType=" + sessionType);

			String payItem = "";
			try {
				payItem = args[5].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay payItem=" + payItem);

			String productID = "";
			try {
				productID = args[6].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay productID=" + productID);

			// getAsBool returns a primitive that is boxed into this Boolean.
			Boolean isDepositGameCoin = false;
			try {
				isDepositGameCoin = args[7].getAsBool();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay isDepositGameCoin=" + isDepositGameCoin);

			int productType = 0;
			try {
				productType = args[8].getAsInt();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay productType=" + productType);

			int quantity = 0;
			try {
				quantity = args[9].getAsInt();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay quantity=" + quantity);

			String zoneID = "";
			try {
				zoneID = args[10].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay zoneID=" + zoneID);
			
			String varItem = "";
			try {
				varItem = args[11].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay varItem=" + varItem);
			
			String custom = "";
			try {
				custom = args[12].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "Pay custom=" + custom);
			
			// OpenKey and pfKey are masked in the log, and the pf shown is the one held in
			// MsdkContext, not one taken from this call's arguments.
			Log.d("MsdkAneExt", "APPayGameService.LaunchMp(\"" + openID + "\", \""
					+ "***" + "\", \"" + sessionID + "\", \"" + sessionType + "\", \""
					+ zoneID + "\", \"" + MsdkContext.pf + "\", \"" + "***" + "\", \"\")");

			// From here a failure gives null instead of false, so the caller sees three outcomes:
			// true, false for argument problems and null for launch errors.
			result = null;
			try {
				APMidasNetRequest request = new APMidasNetRequest();
				request.offerId = offerID;
				request.openId = openID;
				request.openKey = openKey;
				request.sessionId = sessionID;
				request.sessionType = sessionType;
				request.zoneId = zoneID;
				// Both values come from MsdkContext, so the request carries whatever those fields
				// hold at this moment; InitPayFunction is what sets them.
				request.pf = MsdkContext.pf;
				request.pfKey = MsdkContext.pfKey;

				request.reqType = APMidasNetRequest.NET_REQ_MP;
				// True here means only that launchNet returned without throwing.
				APMidasPayAPI.launchNet(ctx.getActivity(), request, new ExtensionObserver());
				result = FREObject.newObject(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
