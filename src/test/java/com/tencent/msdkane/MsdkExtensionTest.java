/*
 * Drives the extension through AirHostExample and checks its effects on the platform classes, the
 * application's lifecycle callbacks and Android's log. The one-time setup happens only on the
 * setup context, lifecycle steps reach WGPlatform, and NativeLog and vibration behave according to
 * the context.
 */
package com.tencent.msdkane;

import static com.tencent.msdkane.AirHostExample.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.WGPlatform;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MsdkExtensionTest {

	@Test
	public void bringUpRegistersEveryFunctionSetsUpOnceAndShutsDown() {
		AirHostExample host = AirHostExample.start();
		MsdkContext setup = AirHostExample.setupHost.context;
		// Every registered function name counts, so adding or removing one changes this number.
		assertEquals(45, host.functions.size());
		assertSame(setup.getActivity(), WeGame.getInstance().getActivity());
		assertEquals(0x00ffffff, WGPlatform.getPermission());
		assertTrue(WGPlatform.getObserver() instanceof ExtensionObserver);
		assertTrue(WGPlatform.getSaveUpdateObserver() instanceof ExtensionObserver);
		// Read from the application's private field by reflection.
		List<?> callbacks = ReflectionHelpers.getField(setup.getActivity().getApplication(), "mActivityLifecycleCallbacks");
		assertTrue(callbacks.contains(setup));
		assertFalse(callbacks.contains(host.context));
		// A context that did not run the setup has no vibrator.
		assertNull(host.context.androidVibrator);

		host.call("Destory");
		host.context.dispose();
		// The Destory call and dispose each reach the platform, which gives two onDestory lines.
		assertEquals(2, ShadowLog.getLogsForTag("WGPlatform").stream().filter(line -> line.msg.startsWith("onDestory")).count());
		assertTrue(logged("AndroidPay", "Destory"));
	}

	@Test
	public void testEchoesItsArgument() throws Exception {
		AirHostExample host = AirHostExample.start();
		assertEquals("This is Test in android ane, hello AIR!", host.run("Test AIR").getAsString());
		// With no argument, the name part is empty.
		assertEquals("This is Test in android ane, hello !", host.run("Test").getAsString());
	}

	@Test
	public void lifecycleReachesThePlatform() throws Exception {
		AirHostExample host = AirHostExample.start();
		// Clears earlier lines so that platformCalls sees only this test's calls.
		ShadowLog.clear();
		assertTrue(host.run("onResume").getAsBool() && host.run("onPause").getAsBool());
		assertEquals(List.of("onResume", "onPause"), platformCalls());

		MsdkContext setup = AirHostExample.setupHost.context;
		setup.onActivityResumed(host.activity);
		setup.onActivityPaused(host.activity);
		setup.onActivityStopped(host.activity);
		assertEquals(List.of("onResume", "onPause", "onStop"), platformCalls());
		Activity secondary = Robolectric.buildActivity(Activity.class).get();
		setup.onActivityDestroyed(secondary);
		// A destroy report carries the activity's toString after the name.
		assertEquals(List.of("onDestory " + secondary), platformCalls());

		// The setup's callbacks see this activity too when the setup ran in this test's application.
		List<?> current = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
		// setupHost can come from an earlier test under another application; its callbacks then
		// miss this activity, and each step is counted once.
		int each = current.contains(setup) ? 2 : 1;
		Robolectric.buildActivity(MsdkActivity.class).setup().pause().stop();
		List<String> calls = platformCalls();
		for (String call : List.of("onResume", "onPause", "onStop")) {
			assertEquals(call, each, Collections.frequency(calls, call));
		}
		Robolectric.buildActivity(MsdkActivity.class).create().start().stop().restart();
		// restart after stop reaches the platform as onRestart.
		assertTrue(platformCalls().contains("onRestart"));
	}

	private static List<String> platformCalls() {
		// Reads and then clears, so each call returns only the lines logged since the previous
		// one.
		List<String> calls = ShadowLog.getLogsForTag("WGPlatform").stream().map(line -> line.msg).toList();
		ShadowLog.clear();
		return calls;
	}

	@Test
	public void nativeLogWritesItsText() throws Exception {
		AirHostExample host = AirHostExample.start();
		// The quoted text arrives as one String, with its space.
		assertTrue(host.run("NativeLog \"hello world\"").getAsBool());
		assertTrue(logged(MsdkExtension.TAG, "NativeLog:hello world"));
	}

	@Test
	public void vibrationWorksOnTheContextThatRanTheSetup() throws Exception {
		AirHostExample host = AirHostExample.start();
		AirHostExample setup = AirHostExample.setupHost;
		assertTrue(setup.run("VibrateSupported").getAsBool());
		// Only the setup context has a vibrator, so only it reports support.
		assertFalse(host.run("VibrateSupported").getAsBool());

		// VibrateDevice returns null, and the shadow records the requested 200 ms.
		assertNull(setup.run("VibrateDevice 200"));
		assertEquals(200, shadowOf(setup.context.androidVibrator).getMilliseconds());
		// An argument that is not a number also returns null, and an entry starting with
		// VibrationVibrate: is logged.
		assertNull(setup.run("VibrateDevice long"));
		assertTrue(logged("MsdkAneExt", "VibrationVibrate:"));
	}
}
