/*
 * Checks three LoginUtils rules on hand-built LoginRet objects: token lifetimes by platform and
 * token type, the difference between a callback and the stored login, and which Bundle key names
 * the platform. Lifetimes are in seconds, built from HOUR and DAY.
 */
package com.tencent.msdk.login;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
	private static final long HOUR = 3600;
	private static final long DAY = 24 * HOUR;

	private static LoginRet login(int platform, String openId, TokenRet... tokens) {
		LoginRet ret = new LoginRet();
		ret.platform = platform;
		ret.open_id = openId;
		ret.token.addAll(List.of(tokens));
		return ret;
	}

	private static int validate(int platform, int type1, long life1, int type2, long life2) {
		// Builds a login with two tokens; the result is 0 when both pass, otherwise the code
		// asserted below for the failing token.
		return LoginUtils.validateAccountToken(login(platform, "OID", new TokenRet(type1, "a", life1), new TokenRet(type2, "b", life2)));
	}

	@Test
	public void validateAccountTokenChecksEachTokenWithItsMargin() {
		assertEquals(0, validate(WeGame.QQPLATID, 1, 90 * DAY, 2, 6 * DAY));
		// QQPLATID: type 1 fails at 23 hours but passes at 90 days, and type 2 fails at 11 hours
		// but passes at 6 days.
		assertEquals(1006, validate(WeGame.QQPLATID, 1, 23 * HOUR, 2, 6 * DAY));
		assertEquals(1007, validate(WeGame.QQPLATID, 1, 90 * DAY, 2, 11 * HOUR));
		assertEquals(0, validate(WeGame.WXPLATID, 5, 30 * DAY, 3, 2 * HOUR));
		// WXPLATID: type 3 passes at 2 hours but fails at 15 minutes, and type 5 fails at 23
		// hours.
		assertEquals(2007, validate(WeGame.WXPLATID, 5, 30 * DAY, 3, HOUR / 4));
		assertEquals(2008, validate(WeGame.WXPLATID, 5, 23 * HOUR, 3, 2 * HOUR));
		// QQHALL gives -1 even with tokens that last a day.
		assertEquals(-1, validate(WeGame.QQHALL, 1, DAY, 2, DAY));
	}

	private static int diff(LoginRet local, LoginRet callback) {
		// Replaces the shared stored login, so each case sets its own; null makes the stored login
		// read as an empty LoginRet.
		LoginInfoManager.getInstance().setLastLoginUserInfo(local);
		return LoginUtils.checkDiffLogin(callback);
	}

	@Test
	public void checkDiffLoginComparesTheCallbackWithTheStoredLogin() {
		TokenRet access = new TokenRet(1, "AT", 90 * DAY);
		TokenRet pay = new TokenRet(2, "PT", 6 * DAY);
		LoginRet local = login(WeGame.QQPLATID, "OID", access, pay);
		assertEquals(0, diff(local, login(WeGame.QQPLATID, "OID", access, pay)));
		// A callback with no tokens and the same open id gives 0, and so does an empty open id.
		assertEquals(0, diff(local, login(WeGame.QQPLATID, "OID")));
		assertEquals(3002, diff(local, login(WeGame.QQPLATID, "OID", new TokenRet(1, "NEW", 90 * DAY), pay)));
		assertEquals(3003, diff(local, login(WeGame.QQPLATID, "OTHER", access)));
		assertEquals(0, diff(local, login(WeGame.QQPLATID, "")));
		// With a stored WXPLATID login whose type-3 token lasts 60 seconds, a callback without
		// tokens gives 3004.
		assertEquals(3004, diff(login(WeGame.WXPLATID, "OID", new TokenRet(5, "RT", 30 * DAY), new TokenRet(3, "WT", 60)),
				login(WeGame.WXPLATID, "OID")));
		// With nothing stored, a QQPLATID access token gives 3002, while a type-3 token or no
		// token at all gives 3001.
		assertEquals(3002, diff(null, login(WeGame.QQPLATID, "OID", access)));
		assertEquals(3001, diff(null, login(WeGame.WXPLATID, "OID", new TokenRet(3, "WT", DAY))));
		assertEquals(3001, diff(null, login(WeGame.QQPLATID, "OID")));
	}

	private static String platformOf(String... keys) {
		Bundle bundle = new Bundle();
		for (String key : keys) {
			bundle.putString(key, "v");
		}
		return LoginUtils.getPlatformFromCallbackInfo(bundle);
	}

	@Test
	public void platformFromCallbackInfoTakesTheFirstKeyInOrder() {
		Bundle named = new Bundle();
		named.putString("platformId", "byId");
		named.putString("platform", "byName");
		// platformId wins over platform when both are set.
		assertEquals("byId", LoginUtils.getPlatformFromCallbackInfo(named));
		named.remove("platformId");
		named.putString("current_uin", "1");
		assertEquals("byName", LoginUtils.getPlatformFromCallbackInfo(named));
		// After those come current_uin, wx_callback and KEY_REPORT_CHID, in that order; with none
		// of the keys the result is empty.
		assertEquals("qq_m", platformOf("current_uin", "wx_callback", "KEY_REPORT_CHID"));
		assertEquals("wechat", platformOf("wx_callback", "KEY_REPORT_CHID"));
		assertEquals("mobile", platformOf("KEY_REPORT_CHID"));
		assertEquals("", platformOf());
	}
}
