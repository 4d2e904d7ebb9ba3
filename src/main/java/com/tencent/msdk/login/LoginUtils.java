/*
 * Static helpers for the login flow: they load the last stored login, grade its tokens by expiry,
 * read platform and credentials from a callback Bundle into a LoginRet, and compare a callback
 * login with the stored one. checkDiffLogin drives the main path. It calls getLocalLoginRet, which
 * loads LoginInfoManager's last user and sets flag through validateAccountToken, then compares
 * open ids, flags and tokens with the callback result to return a case code. getLocalLoginRet also
 * passes QQPLATID credentials to WeGame and reports valid logins, so calling it has effects beyond
 * filling ret.
 */
package com.tencent.msdk.login;

import android.os.Bundle;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.locallog.SaveLogHelper;
import com.tencent.msdk.tools.Logger;
import com.tencent.msdk.tools.T;

import java.util.HashMap;
import java.util.Set;

public class LoginUtils {

    /**
     * An empty new token returns true, keeping the stored one. An empty stored token returns
     * false, and otherwise the result is plain equality. For example ("a","") gives true, ("","a")
     * gives false and ("a","b") gives false.
     */
    public static boolean checkOldTokenIsUserful(String originToken, String newToken) {
        boolean isSame = false;
        if(T.ckIsEmpty(newToken)) {
            isSame = true;
        } else if(T.ckIsEmpty(originToken)) {
            isSame = false;
        } else {
            isSame = originToken.equals(newToken);
        }
        return isSame;
    }

    /**
     * Takes the first key that has content, in this order. platformId and platform values are
     * returned as given, while the mere presence of current_uin, wx_callback or KEY_REPORT_CHID
     * maps to the fixed names setmCallbackRet recognizes. No match returns "", and bundle must not
     * be null.
     */
    public static String getPlatformFromCallbackInfo(Bundle bundle) {
        String platform = "";
        if(!T.ckIsEmpty(bundle.getString("platformId"))) {
            platform = bundle.getString("platformId");
        } else if(!T.ckIsEmpty(bundle.getString("platform"))) {
            platform = bundle.getString("platform");
        } else if(!T.ckIsEmpty(bundle.getString("current_uin"))) {
            platform = "qq_m";
        } else if(!T.ckIsEmpty(bundle.getString("wx_callback"))) {
            platform = "wechat";
        } else if(!T.ckIsEmpty(bundle.getString("KEY_REPORT_CHID"))) {
            platform = "mobile";
        }
        return platform;
    }

    //验证Token是否过期
    public static int validateAccountToken(LoginRet localRet) {
        // Any platform other than WXPLATID and QQPLATID keeps -1, which getLocalLoginRet reports
        // as no login record.
        int validateCode = -1;
        // Expiry values are compared with epoch seconds, so getTokenExpireByType must return
        // seconds too.
        long nowSec = System.currentTimeMillis() / 1000;

        if (localRet.platform == WeGame.WXPLATID) {
            // The type 5 token counts as expired one day early and is checked first, so 2008 wins
            // over 2007. For example, expiry 1,000,000 gives a cutoff of 913,600, and at 913,601
            // the code is 2008.
            long refreshTokenExpireSec = localRet.getTokenExpireByType(5) - 24 * 60 * 60;//refresh_token，凭证有效时间，单位：秒。
            if (nowSec > refreshTokenExpireSec) {
                validateCode = 2008;
            } else {
                // The type 3 token gets a 30-minute margin: expiry 10,000 gives a cutoff of 8,200.
                long accessTokenExpireSec = localRet.getTokenExpireByType(3) - 30 * 60;
                if (nowSec > accessTokenExpireSec) {
                    validateCode = 2007;
                } else {
                    validateCode = 0;
                }
            }
        } else if (localRet.platform == WeGame.QQPLATID) {
            long accessTokenExpireSec = localRet.getTokenExpireByType(1);//access_token的有效期90天
            long payAccessTokenExpireSec = localRet.getTokenExpireByType(2);

            // The type 1 token gets a one-day margin and is checked before the type 2 token, which
            // gets 12 hours, so 1006 is returned even when both have lapsed.
            accessTokenExpireSec -= 24 * 60 * 60;
            if (nowSec > accessTokenExpireSec) {
                validateCode = 1006;
            } else {
                payAccessTokenExpireSec -= 60 * 60 * 12;
                if (nowSec > payAccessTokenExpireSec) {
                    validateCode = 1007;
                } else {
                    validateCode = 0;
                }
            }
        }
        return validateCode;
    }

    /**
     * Fills mCallbackRet for the three names getPlatformFromCallbackInfo produces. The open id
     * falls back to current_uin, and tokens are appended with lifetimes in seconds: 90 days for
     * type 1 and 6 days for type 2. An unknown name only logs and leaves mCallbackRet untouched.
     */
    public static void setmCallbackRet(String platform, Bundle bundle, LoginRet mCallbackRet){
        if ("qq_m".equals(platform)) {
            mCallbackRet.platform = WeGame.QQPLATID;
            if (!T.ckIsEmpty(bundle.getString("openid"))) {
                mCallbackRet.open_id = bundle.getString("openid");
            } else {
                mCallbackRet.open_id = bundle.getString("current_uin");
            }

            if (!T.ckIsEmpty(bundle.getString("atoken"))) {
                mCallbackRet.token.add(new TokenRet(1, bundle.getString("atoken"), 90 * 24 * 60 * 60));
            }
            if (!T.ckIsEmpty(bundle.getString("ptoken"))) {
                mCallbackRet.token.add(new TokenRet(2, bundle.getString("ptoken"), 6 * 24 * 60 * 60));
            }

            if (!T.ckIsEmpty(bundle.getString("pfKey"))) {
                mCallbackRet.pf_key = bundle.getString("pfKey");
            }
        } else if ("wechat".equals(platform)) {
            mCallbackRet.platform = WeGame.WXPLATID;
            mCallbackRet.open_id = bundle.getString("wx_openId");
        } else if ("mobile".equals(platform)) {
            // Only the platform id is set; the open id and tokens keep whatever they held.
            mCallbackRet.platform = WeGame.QQHALL;
        } else {
            Logger.d("handdle unknow platformID: " + platform);
        }
    }

    /**
     * True only for QQPLATID; checkDiffLogin uses this to choose 3002 over 3001.
     */
    public static boolean judgeSwitchUserState(int platform){
        boolean isSwitchState = false;
        Logger.d( "login with callback");
        if (WeGame.QQPLATID == platform) {
            Logger.d( "loginWithUrlInfo: qq");
            isSwitchState = true;
        } else if (WeGame.WXPLATID == platform) {
            Logger.d( "loginWithUrlInfo: wechat");
            isSwitchState = false;
        } else if (WeGame.QQHALL == platform) {
            Logger.d( "loginWithUrlInfo: hall");
            isSwitchState = false;
        } else {
            Logger.w( "loginWithUrlInfo: " + platform);
            isSwitchState = false;
        }
        return isSwitchState;
    }

    /**
     * Returns 0 when the callback needs no special handling, or one of 3001 to 3004 otherwise. A
     * matching open id gives 0 or 3002 from token comparison for flag 0, 3004 for flag 2007, and
     * otherwise 3002 or 3001 by platform. A different open id gives 3003 when both sides carry a
     * user.
     */
    public static int checkDiffLogin(LoginRet callbackRet) {
        int diffCase = 0;
        LoginRet localRet = new LoginRet();
        getLocalLoginRet(localRet);
        Logger.d("******************local lr start********************");
        Logger.d(localRet);
        Logger.d("******************local lr end*******************");

        SaveLogHelper.getInstance().reportLog("checkDiffLogin",localRet ,false);
        // localRet.open_id must not be null here, and an empty stored id still counts as matching
        // an empty callback id.
        if(localRet.open_id.equals(callbackRet.open_id)) {
            Logger.d("local and callback is same user!");
            if (localRet.flag == 0) {
                if (WeGame.QQPLATID == localRet.platform) {
                    // The access token and the second token (type 2 for QQPLATID, type 5 for
                    // WXPLATID) must both pass. A callback bringing a different token is treated
                    // as a switch (3002).
                    boolean localTokensUsable = checkOldTokenIsUserful(localRet.getAccessToken(), callbackRet.getAccessToken());
                    localTokensUsable = localTokensUsable && checkOldTokenIsUserful(localRet.getTokenByType(2), callbackRet.getTokenByType(2));

                    if(localTokensUsable) {
                        diffCase = 0;
                    } else {
                        diffCase = 3002;
                    }
                } else if (WeGame.WXPLATID == localRet.platform) {
                    boolean localTokensUsable = checkOldTokenIsUserful(localRet.getAccessToken(), callbackRet.getAccessToken());
                    localTokensUsable = localTokensUsable && checkOldTokenIsUserful(localRet.getTokenByType(5), callbackRet.getTokenByType(5));
                    if(localTokensUsable) {
                        diffCase = 0;
                    } else {
                        diffCase = 3002;
                    }
                } else {
                    diffCase = 0;
                }
            } else {
                // 2007 is the refreshable case from validateAccountToken; a WxRequestMng report is
                // logged before returning 3004.
                if(2007 == localRet.flag) {
                    HashMap map = new HashMap();
                    map.put("call", "checkDiffLogin");
                    SaveLogHelper.getInstance().reportLog("WxRequestMng", map, false);
                    diffCase = 3004;
                } else {
                    if (judgeSwitchUserState(callbackRet.platform)) {
                        diffCase = 3002;
                    } else {
                        diffCase = 3001;
                    }
                }

            }
         } else {
            if(!T.ckIsEmpty(localRet.open_id)) {
                Logger.d("local openid:" + localRet.open_id);
                // 2007 counts as a valid local user here, as in getLocalLoginRet, which keeps its
                // full data.
                if (0 == localRet.flag ||
                        2007 == localRet.flag) {

                    Logger.d("local user is valid");
                    if (!T.ckIsEmpty(callbackRet.open_id)) {
                        Logger.d("call back openid:" + callbackRet.open_id);
                        diffCase = 3003;
                    } else {
                        Logger.d("call back without openid");
                        diffCase = 0;
                    }
                } else {
                    Logger.d("local user is invalid");
                    // With an invalid local login the callback needs both an open id and an access
                    // token to count as a new user.
                    if(!T.ckIsEmpty(callbackRet.open_id) && !T.ckIsEmpty(callbackRet.getAccessToken())){
                        Logger.d("call back openid:" + callbackRet.open_id);
                        diffCase = 3003;
                    } else {
                        Logger.d("call back without openid");
                        diffCase = 3001;
                    }
                }
            } else {
                Logger.d("local without openid");
                if(!T.ckIsEmpty(callbackRet.open_id) && !T.ckIsEmpty(callbackRet.getAccessToken())){
                    Logger.d("call back openid:" + callbackRet.open_id);
                    //根据平台判断是否是切换用户
                    if (judgeSwitchUserState(callbackRet.platform)) {
                        diffCase = 3002;
                    } else {
                        diffCase = 3001;
                    }
                } else {
                    Logger.d("call back without openid");
                    diffCase = 3001;
                }
            }
        }
        return diffCase;
    }
    
    /**
     * Copies every non-null bundle value into wakeup.extInfo as a key and toString pair, skipping
     * null values and following the Bundle's key order.
     */
    public static void bundleToVector(Bundle bundle, final WakeupRet wakeup) {
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            KVPair item = new KVPair();
            item.key = key;
            Object object = bundle.get(key);
            if (object == null) continue;
            item.value = object.toString();
            wakeup.extInfo.add(item);
            Logger.d(String.format("%s %s (%s)", key, object.toString(), object.getClass().getName()));
        }
    }

    /**
     * Fills ret from the stored login and returns its platform. Platform, open id and flag are
     * always copied, but pf, pf_key, user_id and tokens are copied only for flag 0 or 2007. Other
     * flags get only a desc, and only flag 0 calls reportLogin.
     */
    public static int getLocalLoginRet(LoginRet ret) {
        final LoginRet lr = LoginInfoManager.getInstance().getLastLoginUserInfo();
        ret.platform = lr.platform;
        ret.open_id = lr.open_id;
        //检查登录信息是否有效
        ret.flag = validateAccountToken(lr);
        // This runs before the flag is checked, so QQPLATID credentials reach WeGame even when
        // expired.
        if (WeGame.QQPLATID == lr.platform) {
            WeGame.getInstance().setOpenSdkLoginInfo(lr.open_id, lr.getTokenByType(1), lr.getTokenExpireByType(1));
        }
        if (0 == ret.flag) {
            ret.desc = "success";
            ret.open_id = lr.open_id;
            ret.pf = lr.pf;
            ret.pf_key = lr.pf_key;
            ret.platform = lr.platform;
            ret.user_id = lr.user_id;
            // Tokens are appended, so any tokens already in ret stay in place.
            for(TokenRet item: lr.token) {
                ret.token.add(item);
            }
            LoginManager.getInstance().reportLogin(lr.open_id, lr.platform);
        } else if (2007 == ret.flag) {
            ret.desc = "wechat access token expired, try to refresh it using refresh token";

            ret.open_id = lr.open_id;
            ret.pf = lr.pf;
            ret.pf_key = lr.pf_key;
            ret.platform = lr.platform;
            ret.user_id = lr.user_id;
            for(TokenRet item: lr.token) {
                ret.token.add(item);
            }
        } else if (1006 == ret.flag) {
            ret.desc = "qq access token expired, ask user login again!";
        } else if (1007 ==  ret.flag) {
            ret.desc = "qq pay token expired, ask user login again!";
        } else if (2008 == ret.flag) {
            ret.desc = "wechat refresh token is expired, ask user login again!";
        } else {
            ret.desc = "no login record or other error, ask user to login";
        }

        Logger.d("ret.platform = " + ret.platform + ",flag:" + ret.flag + ",openid:" + ret.open_id + ", desc:" + ret.desc + ", pf:" + ret.pf + ", pfkey:" + ret.pf_key);
        return ret.platform;
    }
}
