/*
 * The AIR extension context. getFunctions maps every ActionScript-callable name to its FREFunction
 * handler. On its first call in the process, it also initialises WGPlatform, the Midas payment
 * API, the location manager and the vibrator, then registers itself for application-wide activity
 * lifecycle callbacks. Those callbacks forward pause, resume, stop and destroy events of any
 * activity in the application to WGPlatform. The static pf and pfKey fields are shared state that
 * PayFunction reads when it builds a payment request. dispose tears down AndroidPay and WGPlatform
 * for the context's activity.
 */
package com.tencent.msdkane;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.pay.AndroidPay;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MsdkContext extends FREContext implements Application.ActivityLifecycleCallbacks{
	/**
	 * Static, so the initialisation block in getFunctions runs once per process, not once per
	 * context; a later MsdkContext relies on the first one's setup.
	 */
	private static boolean MsdkInitFlag = false;
	
	public static String pf = "";
	public static String pfKey = "";
	
	/**
	 * Assigned only inside the one-time initialisation block, so it stays null in any context
	 * created after the first one; dispose clears it.
	 */
	public Vibrator androidVibrator = null;
	/**
	 * Static and assigned during the one-time initialisation, so every context shares the instance
	 * obtained from the first context's activity.
	 */
	public static TencentLocationManager locationManager = null;


	@Override 
	public void dispose() {

		// Releases the payment and platform SDKs for the activity that hosts this context.
		AndroidPay.Destory();
    	WGPlatform.onDestory(this.getActivity());
    	
		androidVibrator = null;
	}

	@SuppressLint("NewApi")
	@Override  
	public Map<String, FREFunction> getFunctions() {
		Log.d(MsdkExtension.TAG, "getFunctions");
		// A fresh map is built on every call. ActionScript invokes each handler by these exact
		// string keys, so renaming a key breaks the matching call on that side.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		//Test
		functionMap.put("Test", new TestFunction());
		
		//WGHandleOpenUrl
		functionMap.put("HandlerURL", new HandlerURLFunction());
		
		//WGAppResume
		functionMap.put("onResume", new onResumeFunction());
		functionMap.put("onPause", new onPauseFunction());
		
		//Login
		functionMap.put("Login", new LoginFunction());
		//Logout
		functionMap.put("Logout", new LogoutFunction());
		
		//QueryQQMyInfo
		functionMap.put("QueryQQMyInfo", new QueryQQMyInfoFunction());
		//QueryQQGameFriendsInfo
		functionMap.put("QueryQQGameFriendsInfo", new QueryQQGameFriendsInfoFunction());
		//SendToQQ
		functionMap.put("SendToQQ", new SendToQQFunction());
		//SendToQQGameFriend
		functionMap.put("SendToQQGameFriend", new SendToQQGameFriendFunction());
		//SendToQQWithPhoto
		functionMap.put("SendToQQWithPhoto", new SendToQQWithPhotoFunction());
		
		//GetLoginRecord
		functionMap.put("GetLoginRecord", new GetLoginRecordFunction());
		//GetLocation
		functionMap.put("GetLocation", new GetLocationFunction());

        //SendToWeixin
		functionMap.put("SendToWeixin", new SendToWeixinFunction());
		//SendToWXGameFriend
		functionMap.put("SendToWXGameFriend", new SendToWXGameFriendFunction());
		//SendToWeixinWithPhoto
		functionMap.put("SendToWeixinWithPhoto", new SendToWeixinWithPhotoFunction());
		//SendToWeixinWithUrl
		functionMap.put("SendToWeixinWithUrl", new SendToWeixinWithUrlFunction());
		
		//AppPay
		functionMap.put("InitPay", new InitPayFunction());
		functionMap.put("LaunchMpInfo", new LaunchMpInfoFunction());
		functionMap.put("Pay", new PayFunction());
		
		functionMap.put("RefreshWXToken", new RefreshWXTokenFunction());
		functionMap.put("ShowNotice", new ShowNoticeFunction());
		functionMap.put("IsPlatformInstalled", new IsPlatformInstalledFunction());
		
		//TssSdk
		functionMap.put("TssSdkInit", new TssSdkInitFunction());
		functionMap.put("TssSdkSenddatatosdk", new TssSdkSenddatatosdkFunction());
		functionMap.put("TssSdkSetgamestatus", new TssSdkSetgamestatusFunction());
		functionMap.put("TssSdkSetuserinfo", new TssSdkSetuserinfoFunction());
		functionMap.put("GetNoticeData", new GetNoticeDataFunction());

		//RegisterPush
		functionMap.put("RegisterPush", new RegisterPushFunction());
		
		//NativeLog
		functionMap.put("NativeLog", new NativeLogFunction());
		
		//SwitchUser
		functionMap.put("SwitchUser", new SwitchUserFunction());
		
		//Vibration
		functionMap.put("VibrateSupported", new VibrationSupportedFunction());
		functionMap.put("VibrateDevice", new VibrationVibrateFunction());

		//getTerminalInfo
		functionMap.put("GetTerminalInfo", new GetTerminalInfo());
		
		//getChannel
		functionMap.put("GetChannel", new GetChannel());
		
		// ActionScript must pass the key spelled exactly "ConverToMp3", whatever the handler class
		// is named.
		functionMap.put("ConverToMp3", new LameConvert());
		
		//AddGameFriendToQQ
		functionMap.put("AddGameFriendToQQ", new AddGameFriendToQQFunction());
		
		//OpenService
		functionMap.put("LaunchOpen", new LaunchOpenFunction());
		
		//CheckNeedUpdate
		functionMap.put("CheckNeedUpdate", new CheckNeedUpdateFunction());
		functionMap.put("StartCommonUpdate", new StartCommonUpdate());
		functionMap.put("StartSaveUpdate", new StartSaveUpdateFunction());
		functionMap.put("Destory", new DestoryFunction());
		functionMap.put("CheckYYBInstalled", new CheckYYBInstalledFunction());
		
		//LoginWithLocalInfo
		functionMap.put("LoginWithLocalInfo", new LoginWithLocalInfoFunction());
		
		//OpenUrl
		functionMap.put("OpenUrl", new OpenUrlFunction());
		
		// The flag is set before any SDK call, so if one of the calls below throws, later
		// getFunctions calls do not retry initialisation.
		if(!MsdkInitFlag)
		{
			//Init
			MsdkInitFlag = true;
			MsdkBaseInfo baseInfo  = new MsdkBaseInfo();
			baseInfo.qqAppId = "YOUR_QQ_APP_ID";
			baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
			baseInfo.wxAppId = "YOUR_WX_APP_ID";
			baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
			baseInfo.offerId = "YOUR_OFFER_ID";
            Activity act = this.getActivity();
			// WGPlatform is initialised with the app credentials before the permission mask is set
			// and the two separate ExtensionObserver instances are registered.
			WGPlatform.Initialized(act,baseInfo);
			// Passes a fixed permission mask to WGPlatform unchanged.
			WGPlatform.WGSetPermission(0x00ffffff);
			WGPlatform.WGSetObserver(new ExtensionObserver());
			WGPlatform.WGSetSaveUpdateObserver(new ExtensionObserver());

			
			//Pay Init
			APMidasPayAPI.setLogEnable(true);
			// Initialises the Midas payment API with the host activity; PayFunction and
			// LaunchOpenFunction later call launchPay on it.
			APMidasPayAPI.init(act);
			
			//Location Init
			locationManager = TencentLocationManager.getInstance(act);
			
			//Vibration Init
			androidVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			
			// Registering with the Application makes the callbacks below fire for every activity
			// in the app, not only the one hosting this context.
			getActivity().getApplication().registerActivityLifecycleCallbacks(this);
		}
		Log.d(MsdkExtension.TAG, "Functions num:" + functionMap.size());
		return functionMap;
	}
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.d(MsdkExtension.TAG, "onActivityCreated" );
	}
	@Override
	public void onActivityDestroyed(Activity activity) {
		Log.d(MsdkExtension.TAG, "onActivityDestroyed" );
		// Passes the destroyed activity, so a secondary activity's destruction does not name this
		// context's activity to WGPlatform.
		WGPlatform.onDestory(activity);
	}
	@Override
	public void onActivityPaused(Activity activity) {
		Log.d(MsdkExtension.TAG, "onActivityPaused" );
		// Pause, resume and stop of any activity are forwarded to WGPlatform, while the created,
		// started and save-state callbacks only log.
		WGPlatform.onPause();
	}
	@Override
	public void onActivityResumed(Activity activity) {
		Log.d(MsdkExtension.TAG, "onActivityResumed" );
		WGPlatform.onResume();
	}
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Log.d(MsdkExtension.TAG, "onActivitySaveInstanceState" );
		
	}
	@Override
	public void onActivityStarted(Activity activity) {
		Log.d(MsdkExtension.TAG, "onActivityStarted" );
		
	}
	@Override
	public void onActivityStopped(Activity activity) {
		Log.d(MsdkExtension.TAG, "onActivityStopped" );
		WGPlatform.onStop();
		
	}
}
