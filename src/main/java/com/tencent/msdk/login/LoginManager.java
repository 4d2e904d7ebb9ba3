/*
 * Singleton that turns a login into a two-entry map and writes it through SaveLogHelper as a
 * non-realtime reportLogin entry.
 */
package com.tencent.msdk.login;

import com.tencent.msdk.locallog.SaveLogHelper;

import java.util.HashMap;

/**
 * Reports logins to the local log.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void reportLogin(String openId, int platform) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("openid", openId);
        // The platform number is stored as text, so 2 becomes "2".
        map.put("platform", "" + platform);
        SaveLogHelper.getInstance().reportLog("reportLogin", map, false);
    }
}
