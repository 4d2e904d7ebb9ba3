/*
 * Tests the share, relation, notice, install-check, device-info, update and URL functions, and the
 * JSON that ExtensionObserver builds for relation, share and pay callbacks. Each test starts a
 * fresh AirHostExample and calls functions by name. It uses run for space-separated text
 * arguments, or call for FREObjects such as bitmaps, then checks the return value, the logged
 * lines and the status event for a code. DeviceIDGetter is called directly, with Robolectric
 * shadows set up for the phone and Wi-Fi services.
 */
package com.tencent.msdkane;

import static com.tencent.msdkane.AirHostExample.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.NoticePic;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharesAndServicesTest {
	/**
	 * Four ARGB pixels of a 2x2 image, all opaque, each with different red, green and blue values,
	 * so any swap of channels on the way to a saved image changes what is read back.
	 */
	private static final int[] PIXELS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF80C0A0 };

	/**
	 * A new bitmap on each call, so no test shares one.
	 */
	private static FREObject image() {
		return new FREBitmapData(2, 2, PIXELS);
	}

	@Test
	public void qqShares() throws Exception {
		AirHostExample host = AirHostExample.start();
		// Scene 1 is logged as QQScene_QZone, and the bitmap is first written as a PNG under
		// external storage.
		assertTrue(host.call("SendToQQWithPhoto", FREObject.newObject(1), image()).getAsBool());
		Bitmap written = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "send_to_qq_with_photo.png").getPath());
		int[] pixels = new int[4];
		written.getPixels(pixels, 0, 2, 0, 0, 2, 2);
		// The PNG must read back as the exact pixels, which checks the B, G, R, A order
		// FREBitmapData hands out.
		assertArrayEquals(PIXELS, pixels);
		assertTrue(logged("WGPlatform", "WGSendToQQWithPhoto QQScene_QZone, imgFilePath=/sdcard/send_to_qq_with_photo.png"));
		assertEquals(-1, new JSONObject(host.event("ShareNotify")).getInt("ret"));

		// Through run the image argument arrives as the text img, not a bitmap, so SendToQQ
		// returns false.
		assertFalse(host.run("SendToQQ 0 title desc url img").getAsBool());
		assertTrue(host.call("SendToQQ", FREObject.newObject(0), FREObject.newObject("t"), FREObject.newObject("d"),
				FREObject.newObject("u"), image(), FREObject.newObject("img")).getAsBool());
		// imgUrlLen is the length of the img string, 3.
		assertTrue(logged("WGPlatform", "WGSendToQQ QQScene_Session, title=t, desc=d, url=u, imgUrl=img, imgUrlLen=3"));
		assertTrue(host.run("SendToQQGameFriend 1 fid t s url img pre tag ext").getAsBool());
		assertTrue(host.run("AddGameFriendToQQ fid desc msg").getAsBool());
		// With one argument instead of three, AddGameFriendToQQ returns false.
		assertFalse(host.run("AddGameFriendToQQ fid").getAsBool());
	}

	@Test
	public void weChatShares() throws Exception {
		AirHostExample host = AirHostExample.start();
		FREObject[] args = { FREObject.newObject(1), FREObject.newObject("t"), FREObject.newObject("d"), FREObject.newObject("u"),
				FREObject.newObject("tag"), image(), FREObject.newObject("ext") };
		assertTrue(host.call("SendToWeixinWithUrl", args).getAsBool());
		assertTrue(logged("WGPlatform", "WGSendToWeixinWithUrl WechatScene_Timeline, title=t, desc=d, url=u, mediaTagName=tag"));
		// A string where the bitmap belongs makes the call return false.
		args[5] = FREObject.newObject("not a bitmap");
		assertFalse(host.call("SendToWeixinWithUrl", args).getAsBool());

		// args[5] now holds that string, so a new image is passed.
		assertTrue(host.call("SendToWeixin", args[1], args[2], args[4], image(), args[6]).getAsBool());
		assertTrue(host.call("SendToWeixinWithPhoto", args[0], args[4], image(), args[6], FREObject.newObject("act")).getAsBool());
		assertTrue(host.run("SendToWXGameFriend fid t d media tag ext msdk").getAsBool());
		// SendToWXGameFriend maps media to thumbMediaId, tag to mediaTagName and ext to
		// messageExt.
		assertTrue(logged("WGPlatform", "messageExt=ext, mediaTagName=tag, thumbMediaId=media"));
		assertEquals(-1, new JSONObject(host.event("ShareNotify")).getInt("ret"));
	}

	@Test
	public void qqQueriesAnswerThroughRelationNotify() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("QueryQQMyInfo").getAsBool());
		assertEquals(-1, new JSONObject(host.event("RelationNotify")).getInt("ret"));
		// Cleared so the second check reads the event of the second query, not the first.
		host.events.clear();
		assertTrue(host.run("QueryQQGameFriendsInfo").getAsBool());
		assertEquals(-1, new JSONObject(host.event("RelationNotify")).getInt("ret"));
	}

	@Test
	public void noticesOfAScene() throws Exception {
		AirHostExample host = AirHostExample.start();
		NoticeInfo notice = new NoticeInfo();
		notice.mNoticeId = "N1";
		notice.mNoticeTitle = "title";
		notice.mNoticeType = NoticeInfo.NoticeType.scroll;
		NoticePic pic = new NoticePic();
		pic.mPicUrl = "http://pic";
		pic.mScreenDir = NoticePic.ScreenDir.portrait;
		notice.mNoticePics.add(pic);
		// heldNotices is static and shared across tests, so the finally empties it.
		WGPlatform.heldNotices.put("scene", new Vector<NoticeInfo>(List.of(notice)));
		try {
			JSONObject data = new JSONObject(host.run("GetNoticeData 1 scene").getAsString());
			assertEquals(0, data.getInt("ret"));
			JSONObject first = data.getJSONArray("noticeList").getJSONObject(0);
			// The scroll type comes out as "1" and the portrait direction as "2", both strings.
			assertEquals("N1 title 1", first.getString("msg_id") + " " + first.getString("msg_title") + " " + first.getString("msg_type"));
			JSONArray pics = first.getJSONArray("picArray");
			assertEquals("http://pic 2", pics.getJSONObject(0).getString("picPath") + " " + pics.getJSONObject(0).getString("screenDir"));
			// A scene without held notices gives an empty noticeList.
			assertEquals(0, new JSONObject(host.run("GetNoticeData 1 other").getAsString()).getJSONArray("noticeList").length());
		} finally {
			WGPlatform.heldNotices.clear();
		}
		// Leaving out the scene gives ret -3, and a type that is not a number gives -1; ShowNotice
		// returns true and false for the same kinds of input.
		assertEquals(-3, new JSONObject(host.run("GetNoticeData 1").getAsString()).getInt("ret"));
		assertEquals(-1, new JSONObject(host.run("GetNoticeData one scene").getAsString()).getInt("ret"));
		assertTrue(host.run("ShowNotice 1 scene").getAsBool());
		assertFalse(host.run("ShowNotice one scene").getAsBool());
	}

	@Test
	public void installedAppsComeFromThePackageManager() throws Exception {
		AirHostExample host = AirHostExample.start();
		// Robolectric's package manager starts without these apps, so both checks fail at first.
		assertFalse(host.run("IsPlatformInstalled 2").getAsBool());
		assertEquals(0, host.run("CheckYYBInstalled").getAsInt());
		for (String name : new String[] { "com.tencent.mobileqq", "com.tencent.android.qqdownloader" }) {
			PackageInfo app = new PackageInfo();
			app.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		}
		// Once both packages are installed, code 2 reports installed, code 1 still does not, and
		// CheckYYBInstalled returns 1.
		assertTrue(host.run("IsPlatformInstalled 2").getAsBool());
		assertFalse(host.run("IsPlatformInstalled 1").getAsBool());
		assertEquals(1, host.run("CheckYYBInstalled").getAsInt());
	}

	@Test
	public void deviceInfo() throws Exception {
		AirHostExample host = AirHostExample.start();
		FREObject info = host.run("GetTerminalInfo");
		assertEquals(Build.MODEL, info.getProperty("hardware").getAsString());
		// network is only checked for an underscore, and uuid for 36 characters, the hyphenated
		// UUID form of 32 hex digits and four hyphens.
		assertTrue(info.getProperty("network").getAsString().contains("_"));
		assertEquals(36, info.getProperty("uuid").getAsString().length());
		assertEquals("", host.run("GetChannel").getAsString());
	}

	@Test
	public void deviceIdFallsBackToTheMacThenToAUuid() {
		Context app = RuntimeEnvironment.getApplication();
		// Android reads the device id only with READ_PHONE_STATE, so it is granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(wifiInfo);

		shadowOf(phone).setDeviceId("860000000000001");
		// A fifteen-digit device id is returned as it is.
		assertEquals("860000000000001", DeviceIDGetter.getDeviceID(app));
		shadowOf(phone).setDeviceId("1234567");
		// A seven-digit id is passed over for the Wi-Fi MAC address, and so is a null id.
		assertEquals("aa:bb:cc:dd:ee:ff", DeviceIDGetter.getDeviceID(app));
		shadowOf(phone).setDeviceId(null);
		assertEquals("aa:bb:cc:dd:ee:ff", DeviceIDGetter.getDeviceID(app));
		// A MAC that is too short, or 02:00:00:00:00:00, which Android reports when the real
		// address is hidden from apps, leads to a random UUID; the pattern requires version 4,
		// with a 4 leading the third group.
		for (String mac : new String[] { "aa:bb", "02:00:00:00:00:00" }) {
			shadowOf(wifiInfo).setMacAddress(mac);
			assertTrue(DeviceIDGetter.getDeviceID(app).matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
		}
	}

	@Test
	public void updatesTellTheUpdateObserver() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("CheckNeedUpdate").getAsBool());
		assertEquals(-1, new JSONObject(host.event("OnCheckNeedUpdateInfo")).getInt("status"));
		// false reports through OnDownloadAppStateChanged, while true reports through
		// OnDownloadYYBStateChanged.
		assertTrue(host.run("StartSaveUpdate false").getAsBool());
		assertEquals(-1, new JSONObject(host.event("OnDownloadAppStateChanged")).getInt("state"));
		assertTrue(host.run("StartSaveUpdate true").getAsBool());
		assertEquals(-1, new JSONObject(host.event("OnDownloadYYBStateChanged")).getInt("errorCode"));
		// Cleared because StartSaveUpdate false already sent an OnDownloadAppStateChanged event,
		// which the check below must not pick up.
		host.events.clear();
		assertTrue(host.run("StartCommonUpdate").getAsBool());
		assertTrue(logged("WGPlatform", "WGStartCommonUpdate"));
		assertEquals(-1, new JSONObject(host.event("OnDownloadAppStateChanged")).getInt("errorCode"));
	}

	@Test
	public void openUrlStartsAViewIntent() throws Exception {
		AirHostExample host = AirHostExample.start();
		// OpenUrl returns null rather than a Boolean.
		assertNull(host.run("OpenUrl http://example.com/page"));
		// The platform opens it from the activity it was set up with, through that activity's instrumentation.
		Instrumentation used = ReflectionHelpers.getField(AirHostExample.setupHost.activity, "mInstrumentation");
		List<Intent> intents = ReflectionHelpers.getField(Shadow.extract(used), "startedActivities");
		// The last started intent is the one OpenUrl caused.
		Intent started = intents.get(intents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/page", started.getDataString());
	}

	@Test
	public void relationShareAndPayFailureLayouts() throws Exception {
		AirHostExample host = AirHostExample.start();
		ExtensionObserver observer = new ExtensionObserver();
		RelationRet relation = new RelationRet();
		relation.desc = "ok";
		observer.OnRelationNotify(relation);
		// A success without persons still gives a persons array, empty.
		assertEquals(0, new JSONObject(host.event("RelationNotify")).getJSONArray("persons").length());
		// The second nick holds quotes and the city a backslash, so the JSON parse below gives
		// them back intact only if both are escaped.
		for (String nick : new String[] { "a", "Jo \"the cat\"" }) {
			PersonInfo person = new PersonInfo();
			person.nickName = nick;
			person.city = "Shen\\zhen";
			relation.persons.add(person);
		}
		observer.OnRelationNotify(relation);
		JSONArray persons = new JSONObject(host.event("RelationNotify")).getJSONArray("persons");
		assertEquals("Jo \"the cat\" Shen\\zhen", persons.getJSONObject(1).getString("nick_name") + " " + persons.getJSONObject(1).getString("city"));
		relation.flag = 5;
		observer.OnRelationNotify(relation);
		// A nonzero flag gives the short layout with only ret and msg, dropping the persons.
		assertEquals("{\"ret\":5, \"msg\":\"ok\"}", host.event("RelationNotify"));

		ShareRet share = new ShareRet();
		share.platform = 2;
		share.extInfo = "x";
		observer.OnShareNotify(share);
		// On success msg is empty even though desc was never set, and platform is written as a
		// string.
		assertEquals("{\"ret\":0, \"msg\":\"\", \"platform\":\"2\", \"ext\":\"x\"}", host.event("ShareNotify"));
		share.flag = 1;
		share.desc = "no";
		observer.OnShareNotify(share);
		assertEquals("{\"ret\":1, \"msg\":\"no\"}", host.event("ShareNotify"));

		APMidasResponse pay = new APMidasResponse();
		pay.resultCode = 5;
		pay.resultMsg = "not\tpaid,\r\n try again";
		observer.MidasPayCallBack(pay);
		// Tabs, carriage returns, line feeds and spaces are all removed: "not\tpaid,\r\n try
		// again" becomes notpaid,tryagain.
		assertEquals("{\"ret\":5, \"msg\":\"notpaid,tryagain\"}", host.event("PayInfo"));
	}
}
