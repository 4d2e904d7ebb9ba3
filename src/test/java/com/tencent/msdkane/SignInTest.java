/*
 * Tests sign-in: waking the app from QQ or WeChat, keeping and clearing the login record, and the
 * JSON that ExtensionObserver builds for login and wakeup callbacks. wokenByQQ gives the common
 * start, a host whose launch extras carry a QQ account that HandlerURL has taken in. store and
 * notifyCode both build a LoginRet from typed tokens. store saves it through LoginInfoManager as
 * the last login, while notifyCode passes it to OnLoginNotify and returns the event text.
 */
package com.tencent.msdkane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.login.LoginInfoManager;
import com.tencent.wequiz.push.ForwardActivity;
import com.tencent.wequiz.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private static final int QQ = EPlatform.ePlatform_QQ.val();
	private static final int WX = EPlatform.ePlatform_Weixin.val();

	private static AirHostExample wokenByQQ() throws Exception {
		AirHostExample host = AirHostExample.start();
		// Each extra is a key=value pair; HandlerURL takes them as a QQ wakeup with open id OID,
		// access token AT and pay token PT.
		host.setLaunchExtras(List.of("platform=qq_m", "openid=OID", "atoken=AT", "ptoken=PT"));
		assertTrue(host.run("HandlerURL").getAsBool());
		return host;
	}

	@Test
	public void wakeUpFromQQCarriesItsAccount() throws Exception {
		AirHostExample host = wokenByQQ();
		JSONObject wakeup = new JSONObject(host.event("WakeupNotify"));
		assertEquals("OID", wakeup.getString("open_id"));
		// The platform travels as the string form of the EPlatform value.
		assertEquals("" + QQ, wakeup.getString("platform"));
		WakeupRet shared = new WakeupRet();
		// The literal gives {"room":"C:\\12"}, with quotes and two backslashes, so the round trip
		// below matches only if the observer escapes both.
		shared.messageExt = "{\"room\":\"C:\\\\12\"}";
		new ExtensionObserver().OnWakeupNotify(shared);
		assertEquals(shared.messageExt, new JSONObject(host.event("WakeupNotify")).getString("message_ext"));
	}

	@Test
	public void signInKeepsTheLoginUntilLogout() throws Exception {
		AirHostExample host = wokenByQQ();
		// SwitchUser true makes the wakeup account the login, so the record holds its tokens and
		// LoginNotify reports ret 0.
		assertTrue(host.run("SwitchUser true").getAsBool());
		JSONObject record = new JSONObject(host.run("GetLoginRecord").getAsString());
		assertEquals(0, record.getInt("ret"));
		assertEquals("AT", record.getString("access_token"));
		assertEquals("PT", record.getString("pay_token"));
		assertEquals(0, new JSONObject(host.event("LoginNotify")).getInt("ret"));

		host.run("Logout");
		// After Logout the record is gone, and a local login then fails with ret -1.
		assertEquals("{\"ret\":-1, \"msg\":\"no login record\"}", host.run("GetLoginRecord").getAsString());
		host.run("LoginWithLocalInfo");
		assertEquals(-1, new JSONObject(host.event("LoginNotify")).getInt("ret"));

		// Cleared so the next check reads this Login's LoginNotify, not an earlier one.
		host.events.clear();
		// Login with QQ fails here with a nonzero ret, and RefreshWXToken answers 2006.
		host.run("Login " + QQ);
		assertNotEquals(0, new JSONObject(host.event("LoginNotify")).getInt("ret"));
		host.run("RefreshWXToken");
		assertEquals(2006, new JSONObject(host.event("LoginNotify")).getInt("ret"));
	}

	@Test
	public void platformActivitiesHandOnTheirIntents() throws Exception {
		AirHostExample host = AirHostExample.start();
		Intent wechat = new Intent().putExtra("wx_callback", "1").putExtra("wx_openId", "WXID");
		// The wx_callback extra makes WXEntryActivity pass the WeChat open id on as a wakeup.
		Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
		JSONObject wakeup = new JSONObject(host.event("WakeupNotify"));
		assertEquals("WXID", wakeup.getString("open_id"));
		assertEquals("" + WX, wakeup.getString("platform"));

		Activity forward = Robolectric.buildActivity(ForwardActivity.class, new Intent().putExtra("push", "P")).setup().get();
		Intent started = shadowOf(forward).getNextStartedActivity();
		assertEquals(MsdkActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("P", started.getStringExtra("push"));
		// ForwardActivity hands its extras to MsdkActivity and finishes itself.
		assertTrue(forward.isFinishing());
	}

	@Test
	public void loginRecordOfAnExpiredLogin() throws Exception {
		AirHostExample host = AirHostExample.start();
		// A WeChat login with token types 3 and 5 makes GetLoginRecord answer 2007, asking for a
		// token refresh.
		store(WX, new TokenRet(3, "WXAT", 60), new TokenRet(5, "WXRT", 30 * 24 * 3600));
		assertEquals("{\"ret\":2007, \"msg\":\"must refresh wx access token\"}", host.run("GetLoginRecord").getAsString());
		// The QQ login stored next is what GetLoginRecord reads, with types 1 and 2 giving 1006.
		store(QQ, new TokenRet(1, "AT", 60), new TokenRet(2, "PT", 60));
		assertEquals("{\"ret\":1006, \"msg\":\"login platform is not valid\"}", host.run("GetLoginRecord").getAsString());
	}

	private static void store(int platform, TokenRet... tokens) {
		LoginRet login = new LoginRet();
		login.platform = platform;
		login.open_id = "OID";
		login.token.addAll(List.of(tokens));
		LoginInfoManager.getInstance().setLastLoginUserInfo(login);
	}

	@Test
	public void loginNotifyLayouts() throws Exception {
		AirHostExample host = AirHostExample.start();
		ExtensionObserver observer = new ExtensionObserver();
		JSONObject qq = notify(host, observer, 0, QQ, new TokenRet(1, "AT", 60), new TokenRet(2, "PT", 60), new TokenRet(3, "X", 60));
		// For QQ, type 1 fills access_token and type 2 pay_token; type 3 is unused, so
		// refresh_token is empty.
		assertEquals(List.of("AT", "PT", ""), List.of(qq.get("access_token"), qq.get("pay_token"), qq.get("refresh_token")));
		JSONObject wx = notify(host, observer, 0, WX, new TokenRet(3, "WXAT", 60), new TokenRet(5, "WXRT", 60), new TokenRet(2, "X", 60));
		// For WeChat, type 3 fills access_token and type 5 refresh_token, while type 2 is ignored
		// and pay_token stays empty.
		assertEquals(List.of("WXAT", "", "WXRT"), List.of(wx.get("access_token"), wx.get("pay_token"), wx.get("refresh_token")));
		JSONObject refreshed = notify(host, observer, 2005, QQ, new TokenRet(3, "WXAT", 60), new TokenRet(1, "X", 60));
		// With flag 2005 the tokens are read as for WeChat, though the platform is QQ.
		assertEquals(List.of("WXAT", ""), List.of(refreshed.get("access_token"), refreshed.get("pay_token")));

		// Flags 2008 and 2006 give a short layout that keeps open_id, while 1006 keeps only ret
		// and msg.
		assertEquals("{\"ret\":2008, \"msg\":\"d\", \"open_id\":\"OID\"}", notifyCode(host, observer, 2008, WX));
		assertEquals("{\"ret\":2006, \"msg\":\"d\", \"open_id\":\"OID\"}", notifyCode(host, observer, 2006, WX));
		assertEquals("{\"ret\":1006, \"msg\":\"d\"}", notifyCode(host, observer, 1006, QQ));
	}

	private static JSONObject notify(AirHostExample host, ExtensionObserver observer, int flag, int platform, TokenRet... tokens)
			throws Exception {
		return new JSONObject(notifyCode(host, observer, flag, platform, tokens));
	}

	/**
	 * Returns the raw event text so callers can compare exact layouts; notify parses the same
	 * text.
	 */
	private static String notifyCode(AirHostExample host, ExtensionObserver observer, int flag, int platform, TokenRet... tokens) {
		LoginRet login = new LoginRet();
		login.flag = flag;
		login.desc = "d";
		login.platform = platform;
		login.open_id = "OID";
		login.token.addAll(List.of(tokens));
		observer.OnLoginNotify(login);
		return host.event("LoginNotify");
	}
}
