// Stand-in for AIR's Java API: an extension context; the host hands it its activity and receives its status events.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public abstract class FREContext {
	/** Receives what dispatchStatusEventAsync sends, as the ActionScript side would. */
	public interface StatusListener {
		void onStatus(String code, String level);
	}

	private Activity activity;
	private StatusListener listener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the activity the runtime runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: where status events go. */
	public void setStatusListener(StatusListener listener) {
		this.listener = listener;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		Log.d("FREContext", "status event " + level + " " + code);
		if (listener != null) {
			// The listener runs at once on the calling thread, unlike AIR, which delivers the
			// event to ActionScript later.
			listener.onStatus(code, level);
		}
	}
}
