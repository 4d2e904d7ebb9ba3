/*
 * Process-wide singleton that holds the last login behind a lock; LoginUtils' diff check compares
 * callbacks against it, and tests reset it by storing null.
 */
package com.tencent.msdk.login;

import com.tencent.msdk.api.LoginRet;

/**
 * Keeps the last login of this device: the account that LoginUtils validates and hands back.
 */
public class LoginInfoManager {
    private static final LoginInfoManager instance = new LoginInfoManager();

    private LoginRet lastLogin;

    public static LoginInfoManager getInstance() {
        return instance;
    }

    /** The last login, or an empty LoginRet when there is none. Never null. */
    public synchronized LoginRet getLastLoginUserInfo() {
        // The empty LoginRet is made anew on each call and never stored, so changes to it are
        // lost.
        return lastLogin == null ? new LoginRet() : lastLogin;
    }

    /** Stores the login; null forgets it. */
    public synchronized void setLastLoginUserInfo(LoginRet loginRet) {
        lastLogin = loginRet;
    }
}
