// Stand-in for the platform SDK's entry point: keeps the activity, settings and observers, joins the SDK's own
// login code, and answers with the failure that a missing QQ or WeChat app, update server or notice server gives.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.locallog.SaveLogHelper;
import com.tencent.msdk.login.LoginInfoManager;
import com.tencent.msdk.login.LoginUtils;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.remote.api.RelationRet;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class WGPlatform {
	private static final String TAG = "WGPlatform";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String YYB_PACKAGE = "com.tencent.android.qqdownloader";
	private static final String NO_APP = "the platform app or its server is not reachable here";
	private static final String NO_UPDATE_SERVER = "no update server here";

	/** Notices per scene; none unless someone adds them, as no notice server feeds this stand-in. */
	public static final Map<String, Vector<NoticeInfo>> heldNotices = new HashMap<String, Vector<NoticeInfo>>();

	private static int permission;
	private static WGPlatformObserver observer;
	private static WGSaveUpdateObserver saveUpdateObserver;
	/** The account of the last wake-up, until WGSwitchUser decides about it. */
	private static LoginRet pendingLogin;

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		WeGame.getInstance().Initialized(activity, baseInfo);
	}

	public static void WGSetPermission(int value) {
		Log.d(TAG, "WGSetPermission " + Integer.toHexString(value));
		permission = value;
	}

	public static void WGSetObserver(WGPlatformObserver value) {
		Log.d(TAG, "WGSetObserver " + value);
		observer = value;
	}

	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver value) {
		Log.d(TAG, "WGSetSaveUpdateObserver " + value);
		saveUpdateObserver = value;
	}

	public static WGPlatformObserver getObserver() {
		return observer;
	}

	public static WGSaveUpdateObserver getSaveUpdateObserver() {
		return saveUpdateObserver;
	}

	public static int getPermission() {
		return permission;
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}

	public static void onStop() {
		Log.d(TAG, "onStop");
	}

	public static void onRestart() {
		Log.d(TAG, "onRestart");
	}

	public static void onDestory(Activity activity) {
		Log.d(TAG, "onDestory " + activity);
	}

	/** Reads a platform app's wake-up the way the SDK's login code does and keeps its account as pending. */
	public static void handleCallback(Intent intent) {
		Bundle extras = intent.getExtras();
		Log.d(TAG, "handleCallback " + intent);
		if (extras == null) {
			return;
		}
		String platform = LoginUtils.getPlatformFromCallbackInfo(extras);
		LoginRet callbackRet = new LoginRet();
		LoginUtils.setmCallbackRet(platform, extras, callbackRet);
		if ("wechat".equals(platform)) {
			SaveLogHelper.getInstance().setWXCode(extras.getString("wx_code"));
		}
		WakeupRet wakeup = new WakeupRet();
		wakeup.flag = LoginUtils.checkDiffLogin(callbackRet);
		wakeup.desc = "wake up from " + platform;
		wakeup.platform = callbackRet.platform;
		wakeup.open_id = callbackRet.open_id == null ? "" : callbackRet.open_id;
		LoginUtils.bundleToVector(extras, wakeup);
		pendingLogin = callbackRet;
		observer.OnWakeupNotify(wakeup);
	}

	public static int WGGetLoginRecord(LoginRet ret) {
		return LoginUtils.getLocalLoginRet(ret);
	}

	public static void WGLoginWithLocalInfo() {
		LoginRet ret = new LoginRet();
		LoginUtils.getLocalLoginRet(ret);
		observer.OnLoginNotify(ret);
	}

	/** Makes the pending wake-up account the stored login when allowed; true when there was one. */
	public static boolean WGSwitchUser(boolean switchToLaunchUser) {
		LoginRet pending = pendingLogin;
		pendingLogin = null;
		Log.d(TAG, "WGSwitchUser " + switchToLaunchUser + ", pending=" + (pending != null));
		if (!switchToLaunchUser || pending == null) {
			return false;
		}
		LoginInfoManager.getInstance().setLastLoginUserInfo(pending);
		WGLoginWithLocalInfo();
		return true;
	}

	public static void WGLogout() {
		Log.d(TAG, "WGLogout");
		LoginInfoManager.getInstance().setLastLoginUserInfo(null);
	}

	public static void WGLogin(EPlatform platform) {
		Log.d(TAG, "WGLogin " + platform);
		LoginRet ret = new LoginRet();
		// Reports failure at once through the observer, while the real SDK's WGLogin hands off to
		// the QQ or WeChat app for authorization and answers later in OnLoginNotify.
		ret.flag = -1;
		ret.platform = platform.val();
		ret.desc = NO_APP;
		observer.OnLoginNotify(ret);
	}

	public static void WGRefreshWXToken() {
		Log.d(TAG, "WGRefreshWXToken");
		LoginRet ret = new LoginRet();
		ret.flag = 2006;
		ret.platform = EPlatform.ePlatform_Weixin.val();
		ret.open_id = LoginInfoManager.getInstance().getLastLoginUserInfo().open_id;
		ret.desc = NO_APP;
		observer.OnLoginNotify(ret);
	}

	public static void WGQueryQQMyInfo() {
		Log.d(TAG, "WGQueryQQMyInfo");
		notifyRelationFailure();
	}

	public static void WGQueryQQGameFriendsInfo() {
		Log.d(TAG, "WGQueryQQGameFriendsInfo");
		notifyRelationFailure();
	}

	private static void notifyRelationFailure() {
		RelationRet ret = new RelationRet();
		ret.flag = -1;
		ret.desc = NO_APP;
		observer.OnRelationNotify(ret);
	}

	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
		Log.d(TAG, "WGSendToQQ " + scene + ", title=" + title + ", desc=" + desc + ", url=" + url + ", imgUrl=" + imgUrl + ", imgUrlLen=" + imgUrlLen);
		notifyShareFailure(EPlatform.ePlatform_QQ);
	}

	public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
		Log.d(TAG, "WGSendToQQWithPhoto " + scene + ", imgFilePath=" + imgFilePath);
		notifyShareFailure(EPlatform.ePlatform_QQ);
	}

	public static void WGSendToQQGameFriend(int act, String fopenid, String title, String summary, String targetUrl, String imgUrl,
			String previewText, String gameTag, String extMsdkInfo) {
		Log.d(TAG, "WGSendToQQGameFriend act=" + act + ", fopenid=" + fopenid + ", title=" + title + ", summary=" + summary
				+ ", targetUrl=" + targetUrl + ", imgUrl=" + imgUrl + ", previewText=" + previewText + ", gameTag=" + gameTag
				+ ", extMsdkInfo=" + extMsdkInfo);
		notifyShareFailure(EPlatform.ePlatform_QQ);
	}

	public static void WGAddGameFriendToQQ(String fopenid, String desc, String message) {
		Log.d(TAG, "WGAddGameFriendToQQ fopenid=" + fopenid + ", desc=" + desc + ", message=" + message);
		notifyShareFailure(EPlatform.ePlatform_QQ);
	}

	public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbImgData, int thumbImgDataLen,
			String messageExt) {
		Log.d(TAG, "WGSendToWeixin title=" + title + ", desc=" + desc + ", mediaTagName=" + mediaTagName + ", thumbLen="
				+ thumbImgDataLen + ", messageExt=" + messageExt);
		notifyShareFailure(EPlatform.ePlatform_Weixin);
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData, int imgDataLen,
			String messageExt, String messageAction) {
		Log.d(TAG, "WGSendToWeixinWithPhoto " + scene + ", mediaTagName=" + mediaTagName + ", imgLen=" + imgDataLen
				+ ", messageExt=" + messageExt + ", messageAction=" + messageAction);
		notifyShareFailure(EPlatform.ePlatform_Weixin);
	}

	public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url, String mediaTagName,
			byte[] thumbImgData, int thumbImgDataLen, String messageExt) {
		Log.d(TAG, "WGSendToWeixinWithUrl " + scene + ", title=" + title + ", desc=" + desc + ", url=" + url + ", mediaTagName="
				+ mediaTagName + ", thumbLen=" + thumbImgDataLen + ", messageExt=" + messageExt);
		notifyShareFailure(EPlatform.ePlatform_Weixin);
	}

	public static void WGSendToWXGameFriend(String fopenid, String title, String description, String messageExt,
			String mediaTagName, String thumbMediaId, String extMsdkInfo) {
		Log.d(TAG, "WGSendToWXGameFriend fopenid=" + fopenid + ", title=" + title + ", description=" + description
				+ ", messageExt=" + messageExt + ", mediaTagName=" + mediaTagName + ", thumbMediaId=" + thumbMediaId
				+ ", extMsdkInfo=" + extMsdkInfo);
		notifyShareFailure(EPlatform.ePlatform_Weixin);
	}

	private static void notifyShareFailure(EPlatform platform) {
		// Every share entry point ends here at once with flag -1, while the real SDK opens the QQ
		// or WeChat app and reports the outcome in OnShareNotify after the user returns.
		ShareRet ret = new ShareRet();
		ret.flag = -1;
		ret.platform = platform.val();
		ret.desc = NO_APP;
		observer.OnShareNotify(ret);
	}

	public static void WGShowNotice(String scene) {
		Log.d(TAG, "WGShowNotice " + scene);
	}

	public static Vector<NoticeInfo> WGGetNoticeData(String scene) {
		Vector<NoticeInfo> notices = heldNotices.get(scene);
		return notices == null ? new Vector<NoticeInfo>() : new Vector<NoticeInfo>(notices);
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		if (platform == EPlatform.ePlatform_QQ) {
			return isInstalled(QQ_PACKAGE);
		} else if (platform == EPlatform.ePlatform_Weixin) {
			return isInstalled(WECHAT_PACKAGE);
		}
		return false;
	}

	/** 1 when the app store app is installed, 0 when not. */
	public static int WGCheckYYBInstalled() {
		return isInstalled(YYB_PACKAGE) ? 1 : 0;
	}

	private static boolean isInstalled(String packageName) {
		try {
			WeGame.getInstance().getActivity().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The channel the app declares in its manifest meta-data CHANNEL, or "". */
	public static String WGGetChannelId() {
		Activity activity = WeGame.getInstance().getActivity();
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
				return info.metaData.get("CHANNEL").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "WGGetChannelId " + e);
		}
		return "";
	}

	public static void WGCheckNeedUpdate() {
		Log.d(TAG, "WGCheckNeedUpdate: " + NO_UPDATE_SERVER);
		saveUpdateObserver.OnCheckNeedUpdateInfo(0, NO_UPDATE_SERVER, 0, -1, "", 0);
	}

	public static void WGStartSaveUpdate(boolean isUseYYB) {
		Log.d(TAG, "WGStartSaveUpdate isUseYYB=" + isUseYYB);
		if (isUseYYB) {
			saveUpdateObserver.OnDownloadYYBStateChanged("", -1, -1, NO_UPDATE_SERVER);
		} else {
			saveUpdateObserver.OnDownloadAppStateChanged(-1, -1, NO_UPDATE_SERVER);
		}
	}

	public static void WGStartCommonUpdate() {
		Log.d(TAG, "WGStartCommonUpdate");
		saveUpdateObserver.OnDownloadAppStateChanged(-1, -1, NO_UPDATE_SERVER);
	}

	public static void WGOpenUrl(String url) {
		Log.d(TAG, "WGOpenUrl " + url);
		WeGame.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
