/*
 * Singleton that writes report entries to Android's log under one tag and keeps, behind a lock,
 * the last code given to setWXCode; the filtered report entries include that code.
 */
package com.tencent.msdk.locallog;

import android.util.Log;

/**
 * Writes report entries to the local log (tag MsdkLocalLog) and holds the last WeChat code.
 */
public class SaveLogHelper {
    public static final String TAG = "MsdkLocalLog";
    private static final SaveLogHelper instance = new SaveLogHelper();

    private String wxCode = "";

    public static SaveLogHelper getInstance() {
        return instance;
    }

    /** One entry: the call and what it reported. No report server is joined, so realtime changes nothing. */
    public void reportLog(String call, Object data, boolean realtime) {
        // data becomes text through its toString, so a map reports as {key=value, ...}.
        Log.i(TAG, call + " " + data);
    }

    public synchronized String getWXCode() {
        return wxCode;
    }

    /** Keeps the code of the last WeChat callback; null keeps "". */
    public synchronized void setWXCode(String code) {
        wxCode = code == null ? "" : code;
    }
}
