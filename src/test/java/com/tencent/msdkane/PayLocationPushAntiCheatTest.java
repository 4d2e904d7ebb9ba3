/*
 * Tests the payment, location, anti-cheat and push functions as ActionScript reaches them. Each
 * test starts its own AirHostExample and calls functions by name, either through run, which takes
 * the arguments as one space-separated string, or through call, which takes FREObjects. It then
 * checks the returned FREObject, the lines found by logged, and the status-event payload that
 * host.event gives for a code, parsed as JSON. ExtensionObserver is also driven directly to pin
 * the JSON each pay callback produces.
 */
package com.tencent.msdkane;

import static com.tencent.msdkane.AirHostExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;
import com.tencent.midas.api.APMidasResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayLocationPushAntiCheatTest {

	@Test
	public void payAnswersUnpaid() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("InitPay offer oid okey sid stype pf pfkey test custom").getAsBool());
		// Fourteen arguments; "60" becomes saveValue and "zone" the zoneId in the logged request.
		String pay = "Pay offer oid okey sid stype item product true 1 60 zone var custom";
		assertTrue(host.run(pay).getAsBool());
		// The icon is looked up by name in the com.tencent.wequiz package, where zero would mean
		// no such resource, so the logged resId must be real.
		int icon = host.activity.getResources().getIdentifier("wequiz_diamond_icon", "drawable", "com.tencent.wequiz");
		assertNotEquals(0, icon);
		// pf in the request is pf and custom joined by a hyphen.
		assertTrue(logged("APMidasPayAPI", "launchPay APMidasGameRequest offerId=offer, openId=oid, zoneId=zone, pf=pf-custom, "
				+ "acctType=common, saveValue=60, resId=" + icon));
		assertEquals(1003, new JSONObject(host.event("PayInfo")).getInt("ret"));
		// Dropping the last argument leaves thirteen, and Pay then returns false.
		assertFalse(host.run(pay.substring(0, pay.lastIndexOf(' '))).getAsBool());

		assertTrue(host.run("LaunchOpen oid okey sid stype zone pf pfkey code name wequiz_diamond_icon \"1\" true remark").getAsBool());
		// This offerId is fixed rather than taken from the arguments.
		assertTrue(logged("APMidasPayAPI", "launchPay APMidasMonthRequest offerId=YOUR_MONTH_OFFER_ID"));
		assertEquals(1003, new JSONObject(host.event("LaunchOpen")).getInt("ret"));

		assertTrue(host.run("LaunchMpInfo offer oid okey sid stype item product true 1 60 zone var custom").getAsBool());
		assertTrue(logged("APMidasPayAPI", "launchNet mp offerId=offer, openId=oid, zoneId=zone"));
		// The failed net request comes back as a MidasNetError event whose reqType is mp.
		assertEquals("mp", new JSONObject(host.event("MidasNetError")).getString("reqType"));
	}

	@Test
	public void payCallbackLayouts() throws Exception {
		AirHostExample host = AirHostExample.start();
		ExtensionObserver observer = new ExtensionObserver();
		APMidasResponse response = new APMidasResponse();
		// Each pair is a resultCode and the ret it becomes: 2 gives 1002, -1 gives 1003, and
		// another failure such as 5 passes through unchanged.
		int[][] codes = { { 2, 1002 }, { -1, 1003 }, { 5, 5 } };
		for (int[] code : codes) {
			response.resultCode = code[0];
			observer.MidasPayCallBack(response);
			assertEquals(code[1], new JSONObject(host.event("PayInfo")).getInt("ret"));
		}
		response.resultCode = 0;
		response.resultMsg = "paid ok";
		response.realSaveNum = 60;
		response.payChannel = 1;
		response.extendInfo = "e";
		observer.MidasPayCallBack(response);
		// Compared as text, so field order and the ", " separators are part of the layout;
		// pay_state and provide_state are 0 though the test never sets them.
		assertEquals("{\"ret\":0, \"msg\":\"paid ok\", \"save_num\":60, \"pay_channel\":1, \"pay_state\":0, \"provide_state\":0, "
				+ "\"ext_info\":\"e\"}", host.event("PayInfo"));
	}

	@Test
	public void locationGivesOneEventARequest() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("GetLocation").getAsBool());
		Locale locale = Locale.getDefault();
		// German writes decimals with a comma, so a fix formatted in the default locale would read
		// 22,5 and break the JSON; the finally restores the old locale for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			AirHostExample.feedLocation(22.5, 114.25);
			AirHostExample.feedLocation(23.5, 115.25);
		} finally {
			Locale.setDefault(locale);
		}
		List<String> fixes = new ArrayList<String>();
		for (String event : host.events) {
			if (event.startsWith("LocationNotify ")) {
				fixes.add(event);
			}
		}
		// Two fixes after one GetLocation must give one LocationNotify, carrying the first fix.
		assertEquals(1, fixes.size());
		JSONObject fix = new JSONObject(host.event("LocationNotify"));
		assertEquals(22.5, fix.getDouble("latitude"), 1e-6);
		assertEquals(114.25, fix.getDouble("longitude"), 1e-6);
	}

	@Test
	public void antiCheatDataGoesBackToActionScript() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("TssSdkInit 7").getAsBool());
		assertTrue(host.run("TssSdkSetuserinfo app 3 oid").getAsBool());
		// Both id types are logged as 2 whatever the arguments, while app, 3 and oid pass through.
		assertTrue(logged("TssSdk", "app_id_type=2, app_id=app, entry_id=3, uin_type=2, uin=oid"));
		assertTrue(host.run("TssSdkSetgamestatus 1").getAsBool());
		byte[] data = { 1, 2, 3, (byte) 0xFF, 5 };
		// The length 4 is shorter than the five bytes, so only the first four are sent, Base64
		// without line breaks.
		assertTrue(host.call("TssSdkSenddatatosdk", new FREByteArray(data), FREObject.newObject(4)).getAsBool());
		JSONObject sent = new JSONObject(host.event("SendDataToSvr"));
		assertEquals(4, sent.getInt("length"));
		assertEquals(Base64.encodeToString(data, 0, 4, Base64.NO_WRAP), sent.getString("data"));
		// Counts acquire calls minus release calls on the ByteArray below.
		int[] held = { 0 };
		FREByteArray shortData = new FREByteArray(data) {
			@Override
			public void acquire() {
				held[0]++;
			}

			@Override
			public void release() {
				held[0]--;
			}
		};
		// Cleared so the null event check below cannot find the event of the first send.
		host.events.clear();
		// Asking for 16 bytes of a five-byte array fails: null is returned, an error is logged and
		// no event is sent.
		assertNull(host.call("TssSdkSenddatatosdk", shortData, FREObject.newObject(16)));
		assertTrue(logged("MsdkAneExt", "TssSdkSenddatatosdk error"));
		// Zero means any acquire on the failure path was paired with a release.
		assertEquals(0, held[0]);
		assertNull(host.event("SendDataToSvr"));
	}

	@Test
	public void registerPushReachesThePushService() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertTrue(host.run("RegisterPush player true").getAsBool());
		assertTrue(logged("XGPush", "enableDebug true"));
		assertTrue(logged("XGPush", "registerPush com.tencent.wequiz account=player"));
		// yes is not taken as a boolean, so RegisterPush returns false.
		assertFalse(host.run("RegisterPush player yes").getAsBool());
	}

	@Test
	public void msdkLocationManagerForwardsGpsAndNetworkFixes() {
		AirHostExample host = AirHostExample.start();
		List<Location> got = new ArrayList<Location>();
		MsdkLocationManager.init(host.activity, got::add);
		MsdkLocationManager manager = MsdkLocationManager.getInstance();
		LocationManager device = (LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		shadowOf(device).simulateLocation(gps);
		shadowOf(device).simulateLocation(network);
		AirHostExample.idle();
		// Both providers are forwarded in the order they fired, and getMyLocation keeps the
		// latest.
		assertEquals(List.of(gps, network), got);
		assertEquals(network, manager.getMyLocation());

		manager.destoryLocationManager();
		shadowOf(device).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
		AirHostExample.idle();
		// After destoryLocationManager no further fix reaches the callback, so the list stays at
		// two.
		assertEquals(2, got.size());
	}
}
