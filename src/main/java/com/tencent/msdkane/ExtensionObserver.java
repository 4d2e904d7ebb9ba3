/*
 * Converts callbacks from the MSDK platform, the location SDK, the app update and download service
 * and Midas payment into JSON strings, and forwards each to ActionScript with
 * MsdkExtension.curContext.dispatchStatusEventAsync. The event level names the kind of callback,
 * such as LoginNotify, PayInfo or OnDownloadAppStateChanged. curContext is shared static state
 * that has to be set before any forwarding callback runs, because it is used without a check.
 * Payloads are built either with String.format, with some values quoted through JSONObject.quote,
 * or with a JSONObject. A few callbacks only log. onLocationChanged also unregisters this listener
 * from MsdkContext.locationManager.
 */
package com.tencent.msdkane;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.remote.api.RelationRet;

import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ExtensionObserver extends WGSaveUpdateObserver implements WGPlatformObserver, TencentLocationListener, IAPMidasPayCallBack, IAPMidasNetCallBack
{
	/**
	 * Chooses the payload by flag. Flag 0 is a full login and 2005 carries the same fields. Flags
	 * 2006 and 2008 send only ret, msg and open_id, and any other flag sends ret and msg. Tokens
	 * that are not found stay empty strings, so every key is still present.
	 */
	@Override
	public void OnLoginNotify(LoginRet loginRet)
	{
		Log.d("MsdkAneExt", "login ret=" + loginRet.flag + ", platform=" + loginRet.platform);
		String retLevel = "LoginNotify";
		String retCode = "";
		if( loginRet.flag == 0) 
		{
			String payToken = "";
			String accToken = "";
			String refToken = "";
			// For QQ, token type 2 fills pay_token and type 1 fills access_token, while
			// refresh_token stays empty. If a type repeats, the later entry wins.
			if(EPlatform.getEnum(loginRet.platform)== EPlatform.ePlatform_QQ) 
			{
				for(int i = 0; i < loginRet.token.size(); i++)
				{
					TokenRet token = loginRet.token.get(i);
					Log.d("MsdkAneExt", "Observer token " + token.type);
					if(token.type == 2)
					{
						payToken = token.value;
					}
					else if(token.type == 1)
					{
						accToken = token.value;
					}
				}
			}
			else if(EPlatform.getEnum(loginRet.platform)== EPlatform.ePlatform_Weixin)
			{ 
				// For Weixin, type 3 is the access token and type 5 the refresh token, so
				// pay_token stays empty. Other platforms leave all three tokens empty.
				for(int i = 0; i < loginRet.token.size(); i++)
				{
					TokenRet token = loginRet.token.get(i);
					Log.d("MsdkAneExt", "Observer token " + token.type);
					if(token.type == 3)
					{
						accToken = token.value;
					}
					else if(token.type == 5)
					{
						refToken = token.value;
					}
				}
			}
			// quote() escapes and wraps each string, so a desc that contains a quote mark still
			// gives valid JSON; platform is written as a bare number.
			retCode = String.format("{\"ret\":%d, \"msg\":%s, \"platform\":%d, \"open_id\":%s, \"pay_token\":%s, \"access_token\":%s, \"refresh_token\":%s, \"user_id\":%s, \"pf\":%s, \"pf_key\":%s}", 
					loginRet.flag, JSONObject.quote(loginRet.desc), loginRet.platform, JSONObject.quote(loginRet.open_id), JSONObject.quote(payToken), JSONObject.quote(accToken), JSONObject.quote(refToken), JSONObject.quote(loginRet.user_id), JSONObject.quote(loginRet.pf), JSONObject.quote(loginRet.pf_key));
		}
		else if(loginRet.flag == 2005)
		{
			String refToken = "";
			String accToken = "";
			String payToken = "";
			// Flag 2005 reads only types 3 and 5 whatever the platform, so a QQ-style token list
			// would leave all three tokens empty.
			for(int i = 0; i < loginRet.token.size(); i++)
			{
				TokenRet token = loginRet.token.get(i);
				Log.d("MsdkAneExt", "Observer token " + token.type);
				if(token.type == 3)
				{
					accToken = token.value;
				}
				else if(token.type == 5)
				{
					refToken = token.value;
				}
			}
			retCode = String.format("{\"ret\":%d, \"msg\":%s, \"platform\":%d, \"open_id\":%s, \"pay_token\":%s, \"access_token\":%s, \"refresh_token\":%s, \"user_id\":%s, \"pf\":%s, \"pf_key\":%s}", 
					loginRet.flag, JSONObject.quote(loginRet.desc), loginRet.platform, JSONObject.quote(loginRet.open_id), JSONObject.quote(payToken), JSONObject.quote(accToken), JSONObject.quote(refToken), JSONObject.quote(loginRet.user_id), JSONObject.quote(loginRet.pf), JSONObject.quote(loginRet.pf_key));
		}
		else if(loginRet.flag == 2006 || loginRet.flag == 2008)
		{
			retCode = String.format("{\"ret\":%d, \"msg\":%s, \"open_id\":%s}", 
					loginRet.flag, JSONObject.quote(loginRet.desc), JSONObject.quote(loginRet.open_id));
		}
		else 
		{
			retCode = String.format("{\"ret\":%d, \"msg\":%s}", loginRet.flag, JSONObject.quote(loginRet.desc));
		}
		Log.d("MsdkAneExt", "event level=" + retLevel + ", ret=" + loginRet.flag);
		// The event is queued for ActionScript rather than delivered inside this callback.
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void OnShareNotify(ShareRet shareRet)
	{
		Log.d("MsdkAneExt", "share ret=" + shareRet.flag);
		String retLevel = "ShareNotify";
		String retCode = "";
		if(shareRet.flag == 0)
		{
			// On success, platform is sent as a quoted string, unlike the numeric platform in the
			// login payload. desc and extInfo are placed between quote marks without quote().
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\", \"platform\":\"%d\", \"ext\":\"%s\"}", shareRet.flag, shareRet.desc, shareRet.platform, shareRet.extInfo);
		}
		else
		{
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", shareRet.flag, shareRet.desc);
		}
		Log.d("MsdkAneExt", "event level=" + retLevel + ", code=" + retCode);
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet)
	{
		Log.d("MsdkAneExt", "wake ret=" + wakeupRet.flag);
		String retLevel = "WakeupNotify";
		// Sent with the same fields for every flag; platform is again a quoted string.
		String retCode = String.format("{\"ret\":%d, \"msg\":%s, \"platform\":\"%d\", \"open_id\":%s, \"media_tag_name\":%s, \"lang\":%s, \"country\":%s, \"message_ext\":%s}", wakeupRet.flag, JSONObject.quote(wakeupRet.desc), wakeupRet.platform, JSONObject.quote(wakeupRet.open_id), JSONObject.quote(wakeupRet.media_tag_name), JSONObject.quote(wakeupRet.lang), JSONObject.quote(wakeupRet.country), JSONObject.quote(wakeupRet.messageExt));
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}

	@Override
	public String OnCrashExtMessageNotify()
	{
		Log.d("MsdkAneExt", "crash ext message notify");
		// The same fixed text is returned for every crash, and no event goes to ActionScript.
		return "wequiz crash :(";
	}

	/**
	 * Feedback, relation-location and location-got results are only logged, and ActionScript gets
	 * no event for them.
	 */
	@Override
	public void OnFeedbackNotify(int flag, String desc)
	{
		Log.d("MsdkAneExt", "feedback ret=" + flag + ", desc=" + desc);
	}

	@Override
	public void  OnLocationNotify(RelationRet relationRet)
	{
		Log.d("MsdkAneExt", "location ret=" + relationRet.flag);
	}

	@Override
	public void OnRelationNotify(RelationRet relationRet)
	{
		Log.d("MsdkAneExt", "relation ret=" + relationRet.flag);
		String retLevel = "RelationNotify";
		String retCode = "";
		if(relationRet.flag == 0) 
		{
			// The persons array is opened here and closed after the loop, with each person joined
			// by ", " except the last. Two people give [{...}, {...}], and an empty list gives
			// "persons":[].
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\", \"persons\":[", relationRet.flag, relationRet.desc);
			for(int i = 0; i < relationRet.persons.size(); i++)
			{
				// Each person field goes through quote(), unlike desc above, which is placed raw
				// between quote marks.
				retCode += String.format("{\"nick_name\":%s, \"open_id\":%s, \"gender\":%s, \"picture_small\":%s, \"picture_middle\":%s, \"picture_large\":%s, \"provice\":%s, \"city\":%s}", JSONObject.quote(relationRet.persons.get(i).nickName), JSONObject.quote(relationRet.persons.get(i).openId), JSONObject.quote(relationRet.persons.get(i).gender), JSONObject.quote(relationRet.persons.get(i).pictureSmall), JSONObject.quote(relationRet.persons.get(i).pictureMiddle), JSONObject.quote(relationRet.persons.get(i).pictureLarge), JSONObject.quote(relationRet.persons.get(i).province), JSONObject.quote(relationRet.persons.get(i).city));
				if(i < relationRet.persons.size() - 1)
				{
					retCode += ", ";
				}
			}
			retCode += "]}";
		}
		else 
		{
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", relationRet.flag, relationRet.desc);
		}
		Log.d("MsdkAneExt", "event level=" + retLevel + ", code=" + retCode);
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason)
	{
		Log.d("MsdkAneExt", "onLocationChanged, error=" + error + ", reason=" + reason + ", lat=" + location.getLatitude() + ", long=" + location.getLongitude());	
		// Removing this listener on the first callback makes each GetLocationFunction request
		// report once, even though that request asked for updates every second.
		MsdkContext.locationManager.removeUpdates(this);
		
		String retLevel = "LocationNotify";
		String retCode = "";
		
		 Log.d("MsdkAneExt", "event level=" + retLevel + ", code=" + retCode);
		 
		 if(error == 0)
		 {
			 // Locale.US keeps a dot as the decimal separator so the numbers stay valid JSON in
			 // any device locale. %f prints six decimals, so 39.9 becomes 39.900000.
			 retCode = String.format(Locale.US, "{\"ret\":%d, \"msg\":\"%s\", \"latitude\":%f, \"longitude\":%f}", error, reason, location.getLatitude(), location.getLongitude());
		 }
		 else
		 {
			 // A nonzero error sends only the code and reason, without coordinates.
			 retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", error, reason); 
		 }
		 
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void onStatusUpdate(String name, int status, String desc)
	{
		Log.d("MsdkAneExt", "onStatusUpdate name=" + name + ", status=" + status + ", desc=" + desc);
	}
	
	@Override
	public void OnLocationGotNotify(LocationRet ret)
	{
		Log.d("MsdkAneExt", "OnLocationGotNotify ret=" + ret.flag);
	}
	
	@Override
	public void OnCheckNeedUpdateInfo(final long newApkSize, final String newFeature,final long patchSize, final int status, final String updateDownloadUrl,final int updateMethod)
	{
		Log.d("MsdkAneExt", "OnCheckNeedUpdateInfo"); 

		String retLevel = "OnCheckNeedUpdateInfo";
		String retCode = "";
		// ret is always 0 here, and the service's own result is in status. If a put throws, the
		// empty catch leaves retCode empty and an empty string is still dispatched.
		JSONObject  ret = new JSONObject();

		try
		{
			ret.put("newApkSize", newApkSize);
			ret.put("newFeature", newFeature);
			ret.put("patchSize", patchSize);
			ret.put("status", status);
			ret.put("updateMethod5", updateMethod);
			
			ret.put("updateDownloadUrl", updateDownloadUrl);
			ret.put("ret", 0);

			retCode = ret.toString();
			Log.d("MsdkAneExt", "OnCheckNeedUpdateInfo:"+retCode); 
		}
		catch (Exception e){

		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}

	/**
	 * Sent on each progress callback: 512 of 2048 bytes gives receiveDataLen 512, totalDataLen
	 * 2048 and ret 0.
	 */
	@Override  
	public void OnDownloadAppProgressChanged(final long receiveDataLen,
			final long totalDataLen)
	{
		Log.d("MsdkAneExt", "OnDownloadAppProgressChanged"); 

		String retLevel = "OnDownloadAppProgressChanged";
		String retCode = "";
		JSONObject  ret = new JSONObject();

		try
		{
			ret.put("receiveDataLen", receiveDataLen);
			ret.put("totalDataLen", totalDataLen);
			ret.put("ret", 0);
			retCode = ret.toString();
			Log.d("MsdkAneExt", "OnDownloadAppProgressChanged:"+retCode); 
		}
		catch (Exception e){

		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	/**
	 * Reports the app download state with its error code and message. ret is 0 here as well, so
	 * failures are read from errorCode.
	 */
	@Override
	public void OnDownloadAppStateChanged(final int state, final int errorCode, final String errorMsg){
		Log.d("MsdkAneExt", "OnDownloadAppStateChanged"); 

		String retLevel = "OnDownloadAppStateChanged";
		String retCode = "";
		JSONObject  ret = new JSONObject();

		try
		{
			ret.put("state", state);
			ret.put("errorCode", errorCode);
			ret.put("errorMsg", errorMsg);
			
			ret.put("ret", 0);
			retCode = ret.toString();
			Log.d("MsdkAneExt", "OnDownloadAppStateChanged:"+retCode); 
		}
		catch (Exception e){

		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	/**
	 * Same progress payload as OnDownloadAppProgressChanged, plus the url being downloaded.
	 */
	@Override
	public void OnDownloadYYBProgressChanged(final String url, final long receiveDataLen, final long totalDataLen){
		Log.d("MsdkAneExt", "OnDownloadYYBProgressChanged"); 
		
		String retLevel = "OnDownloadYYBProgressChanged";
		String retCode = "";
		JSONObject  ret = new JSONObject();

		try
		{
			ret.put("url", url);
			ret.put("receiveDataLen", receiveDataLen);
			ret.put("totalDataLen", totalDataLen);
			ret.put("ret", 0);
			retCode = ret.toString(); 
		}
		catch (Exception e){

		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	/**
	 * Same state payload as OnDownloadAppStateChanged, plus the url.
	 */
	@Override
	public void OnDownloadYYBStateChanged(final String url, final int state, final int errorCode, final String errorMsg){
		Log.d("MsdkAneExt", "OnDownloadYYBStateChanged"); 

		String retLevel = "OnDownloadYYBStateChanged";
		String retCode = "";
		JSONObject  ret = new JSONObject();

		try
		{
			ret.put("url", url);
			ret.put("state", state);
			ret.put("errorCode", errorCode);
			ret.put("errorMsg", errorMsg);
			ret.put("ret", 0);
			retCode = ret.toString();
		}
		catch (Exception e){

		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void MidasPayCallBack(APMidasResponse rsp) 
	{
    	Log.d("MsdkAneExt", "PayGameServiceCallBack");
		String retLevel = "PayInfo";
		
		// extendInfo "4" only changes the event level to LaunchOpen; the payload is built the same
		// way.
		if ("4".equals(rsp.extendInfo)) 
		{
			retLevel = "LaunchOpen";
		}
		String retCode = "";
		if (rsp.resultCode == 0) 
		{
			// On success, the save count, channel and states are passed as numbers and extendInfo
			// as a string.
			retCode = String.format(
					"{\"ret\":%d, \"msg\":\"%s\", \"save_num\":%d, \"pay_channel\":%d, \"pay_state\":%d, \"provide_state\":%d, \"ext_info\":\"%s\"}",
					rsp.resultCode, rsp.resultMsg, rsp.realSaveNum, rsp.payChannel, rsp.payState, rsp.provideState, rsp.extendInfo);
		}
		else 
		{
			// Nonzero Midas codes are remapped: 2 becomes 1002 and -1 becomes 1003, while others
			// such as 3 pass through unchanged. Together with 1001 from MidasPayNeedLogin, these
			// share the PayInfo level.
			int ret = rsp.resultCode;
			if (ret == 2)
			{
				ret = 1002;
			}
			else if (ret == -1)
			{
				ret = 1003;
			}
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", ret, Common.replaceBlank(rsp.resultMsg));
		}
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void MidasPayNeedLogin() {
		Log.d("MsdkAneExt", "MidasPayNeedLogin");
		String retLevel = "PayInfo";
		String retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", 1001, "need login");
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void MidasNetError(String reqType, int resultCode, String resultMsg) 
	{
		Log.d("MsdkAneExt", "MidasNetError");
		String retLevel = "MidasNetError";
		String retCode = "";
		// ret is 0 even for this error event; the Midas failure is in resultCode and resultMsg.
		JSONObject  ret = new JSONObject();
		try
		{
			ret.put("reqType", reqType);
			ret.put("resultCode", resultCode);
			ret.put("resultMsg", resultMsg);
			ret.put("ret", 0);
			retCode = ret.toString();
		}
		catch (Exception e){

		}
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
	
	@Override
	public void MidasNetFinish(String reqType, String result) 
	{
		Log.d("MsdkAneExt", "MidasNetFinish");
		String retLevel = "MidasNetFinish";
		String retCode = "";
		// Forwards the raw result string for the request type. An exception in put leaves an empty
		// payload.
		JSONObject  ret = new JSONObject();
		try {
			ret.put("reqType", reqType);
			ret.put("result", result);
			ret.put("ret", 0);
			retCode = ret.toString();

		} catch (Exception e) {
		}


		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}

	@Override
	public void MidasNetStop(String reqType) 
	{
		Log.d("MsdkAneExt", "MidasNetFinish");
		String retLevel = "MidasNetStop";
		String retCode = "";
		// Only the request type is reported.
		JSONObject  ret = new JSONObject();
		try {
			ret.put("reqType", reqType);
			ret.put("ret", 0);
			retCode = ret.toString();

		} catch (Exception e) {
		}

		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}

}
