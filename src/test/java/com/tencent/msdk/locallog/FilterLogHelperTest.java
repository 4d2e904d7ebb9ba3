/*
 * Checks which report calls FilterLogHelper writes and which JSON keys it keeps, by reading the
 * last line logged under SaveLogHelper's tag; NET is a sample response holding tokens and a
 * secret.
 */
package com.tencent.msdk.locallog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FilterLogHelperTest {
	private static final String NET = "{\"ret\":0,\"msg\":\"ok\",\"accessToken\":\"AT\",\"refreshToken\":\"RT\",\"secret\":\"S\"}";

	private static String lastEntry() {
		List<ShadowLog.LogItem> entries = ShadowLog.getLogsForTag(SaveLogHelper.TAG);
		// Returns null when nothing was logged, which the unlisted-calls test relies on.
		return entries.isEmpty() ? null : entries.get(entries.size() - 1).msg;
	}

	@Test
	public void listedCallsReportOnlyTheirKeys() throws Exception {
		SaveLogHelper.getInstance().setWXCode("CODE");
		// The response entry picks up the code set just before through SaveLogHelper.
		FilterLogHelper.saveSuccessResp("WxRequestMng", NET, 200, 7);
		String entry = lastEntry();
		assertTrue(entry, entry.startsWith("WxRequestMng ") && entry.contains("wxcode=CODE") && entry.contains("result=success"));
		// A success response keeps accessToken but drops refreshToken and secret.
		assertTrue(entry, entry.contains("\"accessToken\":\"AT\"") && !entry.contains("secret") && !entry.contains("RT"));

		FilterLogHelper.saveKeysReq("WxRequestMng", new JSONObject(NET), "extra");
		entry = lastEntry();
		// The request key list for the same call keeps refreshToken, so request and response keys
		// differ.
		assertTrue(entry, entry.contains("stat=req") && entry.contains("extras=extra") && entry.contains("\"refreshToken\":\"RT\""));
		assertFalse(entry, entry.contains("secret"));

		FilterLogHelper.saveFailureResp("ShareToQQ", NET, 500, 8);
		entry = lastEntry();
		assertTrue(entry, entry.contains("result=fail") && entry.contains("sCode=500") && entry.contains("currnet="));
	}

	@Test
	public void unlistedCallsReportNothing() {
		FilterLogHelper.saveSuccessResp("Feedback", NET, 200, 1);
		FilterLogHelper.saveFailureResp("Feedback", NET, 500, 1);
		FilterLogHelper.saveKeysReq("Feedback", new JSONObject(), null);
		assertEquals(null, lastEntry());
	}

	@Test
	public void filterJsonKeepsListedKeysAndPassesBadJsonThrough() throws Exception {
		HashSet<String> keys = new HashSet<String>(List.of("ret", "absent"));
		// Listed values come out as strings, so 0 becomes "0", and listed keys absent from the
		// input are skipped.
		assertEquals("{\"ret\":\"0\"}", FilterLogHelper.getFilterJson(NET, keys));
		// Text that is not JSON is returned unchanged, and so is the input when no key is listed.
		assertEquals("not json", FilterLogHelper.getFilterJson("not json", keys));
		assertEquals(NET, FilterLogHelper.getFilterJson(NET, new HashSet<String>()));
	}
}
