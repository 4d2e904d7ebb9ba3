// Stand-in for the report scheduler's network helpers: asks Android's ConnectivityManager (through AppInfo's context).
package com.tencent.beacon.scheduler.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.util.Log;

import com.tencent.beacon.scheduler.core.AppInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class NetworkUtils
{
	private static final String TAG = "NetworkUtilsStub";

	private NetworkUtils() {
	}

	private static ConnectivityManager connectivity() {
		Context context = AppInfo.getContext();
		if (context == null) {
			Log.w(TAG, "no context: the scheduler was never created, network state unknown");
			return null;
		}
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static NetworkInfo activeNetwork() {
		ConnectivityManager cm = connectivity();
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** ConnectivityManager's type of the active network (TYPE_WIFI is 1), or -1 when there is none. */
	public static int getNetworkType() {
		NetworkInfo info = activeNetwork();
		return info == null ? -1 : info.getType();
	}

	private static ProxyInfo proxy() {
		ConnectivityManager cm = connectivity();
		return cm == null ? null : cm.getDefaultProxy();
	}

	/** Host of the HTTP proxy Android reports, or null when there is none. */
	public static String getIp() {
		ProxyInfo proxy = proxy();
		return proxy == null ? null : proxy.getHost();
	}

	/** Sends the user agent the scheduler was created with on every request of the client. */
	public static void setHttpClientGlobalUAHeader(HttpClient httpClient) {
		String ua = AppInfo.getUserAgent();
		if (ua != null) {
			HttpProtocolParams.setUserAgent(httpClient.getParams(), ua);
		}
	}
}
