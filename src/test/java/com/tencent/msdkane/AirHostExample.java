/*
 * Test host in place of the AIR runtime: create builds an activity, loads the extension into a
 * context and records every status event as "level code". Command text goes through parse, which
 * splits it into calls and words, then value, which turns each word into an FREObject, then call,
 * which runs the named function and idles the main looper so that posted work and events finish
 * before it returns. The first host made in a process stays in setupHost, and feedLocation and the
 * tests use it for what only the setup context has.
 */
package com.tencent.msdkane;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the AIR runtime: builds the game's activity, loads the extension, calls its functions by
 * name and prints what they return and every status event. Run with
 * mvn -B -q test -Dtest=AirHostExample -Dcalls='Test AIR; Login 2; GetLoginRecord'
 * Calls are split by ';', arguments by spaces: an integer is an int, true/false a Boolean, a .png
 * path a BitmapData, bytes:PATH a ByteArray of that file, "..." a String with spaces or an empty
 * one, anything else a String. Two steps are Android's, not ActionScript's: '@extras key=value ...'
 * sets the activity's launch-intent extras (a platform app waking the game) and '@fix LAT LONG'
 * feeds the device a location fix. Tests use the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	/** The host whose context ran MsdkContext's one-time setup; tests keep it apart and never dispose it. */
	static AirHostExample setupHost;

	MsdkActivity activity;
	MsdkContext context;
	Map<String, FREFunction> functions;
	/**
	 * Each entry is the level, a space, then the code, which is the form event() searches.
	 */
	final List<String> events = new ArrayList<String>();

	/** Loads the extension into a new activity, as the runtime does. */
	static AirHostExample create() {
		final AirHostExample host = new AirHostExample();
		host.activity = Robolectric.buildActivity(MsdkActivity.class).setup().get();
		MsdkExtension extension = new MsdkExtension();
		extension.initialize();
		host.context = (MsdkContext) extension.createContext("");
		host.context.setActivity(host.activity);
		host.context.setStatusListener((code, level) -> host.events.add(level + " " + code));
		host.functions = host.context.getFunctions();
		return host;
	}

	/** For tests: a fresh host, after the one that ran the one-time setup in this process. */
	static AirHostExample start() {
		// Only the first call in a process runs the one-time setup; every call, the first
		// included, then returns another host, so tests never get the setup host from here.
		if (setupHost == null) {
			setupHost = create();
		}
		return create();
	}

	FREObject call(String name, FREObject... args) {
		// The name must be registered, which the run test checks with containsKey before calling.
		FREObject result = functions.get(name).call(context, args);
		idle();
		return result;
	}

	/** One call written as on the command line, e.g. "SendToQQ 1 title \"a desc\" url". */
	FREObject run(String line) throws Exception {
		// Only the first call of the line runs; anything after a ';' is ignored.
		return run(parse(line).get(0));
	}

	FREObject run(List<String> words) throws Exception {
		// The first word is the function name, so the arguments are the words after it.
		FREObject[] args = new FREObject[words.size() - 1];
		for (int i = 0; i < args.length; i++) {
			args[i] = value(words.get(i + 1));
		}
		return call(words.get(0), args);
	}

	/** The code of the last status event on that level, or null. */
	String event(String level) {
		String code = null;
		for (String event : events) {
			// Matching the level plus a space keeps "Login" from matching "LoginRecord ...", and
			// because the loop goes on, the last match is kept.
			if (event.startsWith(level + " ")) {
				code = event.substring(level.length() + 1);
			}
		}
		return code;
	}

	/** Whether a log line under that tag contains the text. */
	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(line -> line.msg.contains(text));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void setLaunchExtras(List<String> keyValues) {
		Intent intent = new Intent(activity.getIntent());
		for (String keyValue : keyValues) {
			// Limit 2 keeps any further '=' in the value, so url=a=b gives key url and value a=b;
			// each word needs at least one '='.
			String[] pair = keyValue.split("=", 2);
			intent.putExtra(pair[0], pair[1]);
		}
		activity.setIntent(intent);
	}

	/** A GPS fix on the device the location SDK was bound to at setup. */
	static void feedLocation(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// setupHost must already exist, since the fix goes to its activity's LocationManager.
		LocationManager device = (LocationManager) setupHost.activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(device).simulateLocation(fix);
		idle();
	}

	/** Splits calls at ';' and words at spaces; a quoted word keeps a leading '"' to mark it a String. */
	static List<List<String>> parse(String text) {
		List<List<String>> calls = new ArrayList<List<String>>();
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		boolean quoted = false;
		// The appended ';' makes the last call flush like the others.
		for (char c : (text + ";").toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				// The opening quote starts a word marked with '"' and the closing one only
				// toggles, so "" alone yields the word '"', which value turns into an empty
				// String.
				word = word == null ? new StringBuilder("\"") : word;
			} else if (quoted || (c != ' ' && c != ';')) {
				word = (word == null ? new StringBuilder() : word).append(c);
			} else {
				if (word != null) {
					words.add(word.toString());
				}
				word = null;
				// Empty calls, as between ';;', are skipped.
				if (c == ';' && !words.isEmpty()) {
					calls.add(words);
					words = new ArrayList<String>();
				}
			}
		}
		return calls;
	}

	static FREObject value(String word) throws Exception {
		// Order matters here: a quoted word stays a String even when it looks like a number, and
		// bytes:x.png reads the file's bytes rather than an image.
		if (word.startsWith("\"")) {
			return FREObject.newObject(word.substring(1));
		} else if (word.matches("-?\\d+")) {
			// Digits beyond the int range make parseInt throw.
			return FREObject.newObject(Integer.parseInt(word));
		} else if (word.equals("true") || word.equals("false")) {
			return FREObject.newObject(Boolean.parseBoolean(word));
		} else if (word.startsWith("bytes:")) {
			return new FREByteArray(Files.readAllBytes(Paths.get(word.substring(6))));
		} else if (word.endsWith(".png")) {
			BufferedImage image = ImageIO.read(new File(word));
			int width = image.getWidth();
			int height = image.getHeight();
			// getRGB gives ARGB ints row by row with a scan size of width, and the BitmapData is
			// built from them.
			return new FREBitmapData(width, height, image.getRGB(0, 0, width, height, null, 0, width));
		}
		return FREObject.newObject(word);
	}

	@Test
	public void run() throws Exception {
		// create is called directly and stored as setupHost, so this run's host is the one that
		// did the setup.
		AirHostExample host = setupHost = create();
		int shown = 0;
		// Without -Dcalls the text is empty, and nothing runs before dispose.
		for (List<String> words : parse(System.getProperty("calls", ""))) {
			String name = words.get(0);
			List<String> args = words.subList(1, words.size());
			if (name.equals("@extras")) {
				host.setLaunchExtras(args);
			} else if (name.equals("@fix")) {
				feedLocation(Double.parseDouble(args.get(0)), Double.parseDouble(args.get(1)));
			} else if (!host.functions.containsKey(name)) {
				System.out.println("unknown function " + name);
			} else {
				System.out.println(name + " -> " + host.run(words));
			}
			// shown counts the events printed so far, so each step prints only the events it
			// added.
			while (shown < host.events.size()) {
				System.out.println(host.events.get(shown++));
			}
		}
		host.context.dispose();
	}
}
