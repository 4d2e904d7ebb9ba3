/*
 * Sets up Midas payment from nine string arguments and stores pf and pfKey in MsdkContext, where
 * LaunchMpInfoFunction reads them when it builds its request. It returns false when there are too
 * few arguments or one cannot be read, true once setup completes, and null if setup throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.midas.api.APMidasPayAPI;

public class InitPayFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject falseRet = null;
		try {
			falseRet = FREObject.newObject(false);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		FREObject result = falseRet;
		// 这里进行判断，如果入参少于九个就不做操作了
		if (args.length > 8) {
			// 通过FREObject的getAsXXX方法来获取对应的数据
			String offerID = "";
			// Arguments are read in fixed order; the first one that cannot be read as a string
			// ends the call with false before MsdkContext is touched.
			try {
				offerID = args[0].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay offerID=" + offerID);

			String openID = "";
			try {
				openID = args[1].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay openID=" + openID);

			String openKey = "";
			try {
				openKey = args[2].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			// Both keys are masked in the log rather than printed.
			Log.d("MsdkAneExt", "InitPay openKey=***");

			String sessionID = "";
			try {
				sessionID = args[3].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay sessionID=" + sessionID);

			String sessionType = "";
			try {
				sessionType = args[4].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay sessionType=" + sessionType);

			String pf = "";
			try {
				pf = args[5].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay pf=" + pf);

			String pfKey = "";
			try {
				pfKey = args[6].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay pfKey=***");

			String env = "";
			try {
				env = args[7].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay env=" + env);

			String custom = "";
			try {
				custom = args[8].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			Log.d("MsdkAneExt", "InitPay custom=" + custom);

			Log.d("MsdkAneExt", "AndroidPay.setOfferId(\"" + offerID + "\")");
			Log.d("MsdkAneExt", "AndroidPay.setEnv(\"" + env + "\")");
			Log.d("MsdkAneExt", "AndroidPay.setScreenType(\"1\")");
			Log.d("MsdkAneExt", "AndroidPay.setPropUnit(\"个\")");

			// From here a failure gives null rather than false, so callers can tell argument
			// errors from setup errors.
			result = null;
			try {
				APMidasPayAPI.setEnv(env);
				APMidasPayAPI.setLogEnable(true);
				// pf is stored with custom appended after a hyphen, so pf "p" and custom "c" give
				// "p-c", the value later sent as request.pf.
				MsdkContext.pf = pf + "-" + custom;
				MsdkContext.pfKey = pfKey;
				result = FREObject.newObject(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
