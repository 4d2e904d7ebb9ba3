/*
 * Builds trimmed log reports for a fixed set of interface calls and hands them to
 * SaveLogHelper.reportLog. saveSuccessResp and saveKeysReq choose, per call name, which JSON keys
 * of the response or request survive, and getFilterJson copies only those keys into a new object.
 * saveFailureResp logs the raw response string instead and adds the current connection class from
 * getNetTypeName. The two response methods drop any call not in mIncludedRespInterface, while
 * saveKeysReq uses its own if-chain as the gate. The only shared state is the static allow-set,
 * filled once in the static initializer and only read afterwards.
 */
package com.tencent.msdk.locallog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.remote.api.SafeJSONObject;
import com.tencent.msdk.tools.T;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// 过滤上报日志类
public class FilterLogHelper {

    private static final String NETWORK_CLASS_WIFI = "wifi";
    private static final String NETWORK_CLASS_UNKNOWN = "unknown";
    private static final String NETWORK_CLASS_3_G = "3G";
    private static final String NETWORK_CLASS_2_G = "2G";
    private static final String NETWORK_CLASS_4_G = "4G";
    private static final String NETWORK_CLASS_NONET = "nonet";
    /**
     * Call names whose responses get reported; both response methods return without logging for
     * any other name.
     */
    private static final HashSet<String> mIncludedRespInterface;

    static {
        mIncludedRespInterface = new HashSet<String>();
        mIncludedRespInterface.add("QueryQQFriends");
        mIncludedRespInterface.add("QueryQQUserInfo");
        mIncludedRespInterface.add("ShareToQQ");
        mIncludedRespInterface.add("QueryNearbyPlayer");
        mIncludedRespInterface.add("GetLocationInfo");
        mIncludedRespInterface.add("CleanLocation");
        mIncludedRespInterface.add("QueryWXFriends");
        mIncludedRespInterface.add("QueryWXUserInfo");
        mIncludedRespInterface.add("SendMessageToWechatGameCenter");
        mIncludedRespInterface.add("ShareToWX");

        // Request-manager names share the set with the API names above, and saveSuccessResp gives
        // each of them its own key list.
        mIncludedRespInterface.add("WxRequestMng");
        mIncludedRespInterface.add("PfKeyRequestMng");
        mIncludedRespInterface.add("QQA8RequestMng");
        mIncludedRespInterface.add("NoticeMsgMng");
        mIncludedRespInterface.add("ADReqManage");
    }

    /**
     * Reports a successful response: net is the raw JSON body, cut down to the keys chosen below.
     * For example, call "ShareToQQ" with net {"ret":0,"msg":"ok","openid":"x"} logs net
     * {"ret":"0","msg":"ok"}, because err_type is absent and openid is not listed.
     */
    public static void saveSuccessResp(String call, String net, int sCode, Integer key) {
        if (mIncludedRespInterface.contains(call)) {
            HashMap<String, String> jRspMap = new HashMap<String, String>();
            jRspMap.put("result", "success");
            HashSet<String> setKeys = new HashSet<String>();
            if ("PfKeyRequestMng".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("pf");
                setKeys.add("pfKey");
            } else if ("WxRequestMng".equals(call)) {
                // The code stored in SaveLogHelper is logged next to the filtered body, which for
                // this call also keeps accessToken.
                String wxCode = SaveLogHelper.getInstance().getWXCode();
                jRspMap.put("wxcode", wxCode);
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("pf");
                setKeys.add("pfKey");
                setKeys.add("accessToken");
            } else if ("QQA8RequestMng".equals(call)) {
                // 不过滤，原样上报
            } else if ("QueryQQFriends".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("QueryQQUserInfo".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("ShareToQQ".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("err_type");
            } else if ("Feedback".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("QueryNearbyPlayer".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("GetLocationInfo".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("CleanLocation".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("QueryWXFriends".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("QueryWXUserInfo".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("SendMessageToWechatGameCenter".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("msdkExtInfo");
            } else if ("ShareToWX".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
            } else if ("NoticeMsgMng".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("rptType");
            } else if ("ADReqManage".equals(call)) {
                setKeys.add("ret");
                setKeys.add("msg");
                setKeys.add("rptType");
                setKeys.add("adPosList");
            }
            // An empty key set (QQA8RequestMng, or any call without a branch here) makes
            // getFilterJson return net unchanged, so those bodies are logged whole.
            jRspMap.put("net", FilterLogHelper.getFilterJson(net, setKeys));
            jRspMap.put("sCode", sCode + "");
            // key is an Integer, so a null key is logged as the text "null" instead of failing.
            jRspMap.put("key", "" + key);
            SaveLogHelper.getInstance().reportLog(call, jRspMap, false);
        }
    }

    /**
     * Classifies the active connection. It returns unknown when WeGame has no activity, nonet when
     * ConnectivityManager reports no active network, and wifi for Wi-Fi. Mobile networks get a
     * 2G/3G/4G label from getNetworkClass, and any other transport type is unknown.
     */
    private static  String getNetTypeName() {
        String strNetType = "";
        Context activity = WeGame.getInstance().getActivity();
        if(activity == null) {
            strNetType = NETWORK_CLASS_UNKNOWN;
        } else {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                strNetType = NETWORK_CLASS_NONET;
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetType = NETWORK_CLASS_WIFI;
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                strNetType = getNetworkClass(ni);
            } else {
                strNetType = NETWORK_CLASS_UNKNOWN;
            }
        }
        return strNetType;
    }

    /**
     * Maps the mobile subtype onto a generation label. Subtypes not listed, including any newer
     * than LTE, fall to the default and read as unknown.
     */
    private static  String getNetworkClass(final NetworkInfo info) {
        String str = NETWORK_CLASS_NONET;
        if(info == null) {
            str =  NETWORK_CLASS_NONET;
        } else {
            switch(info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    str = NETWORK_CLASS_UNKNOWN;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    str = NETWORK_CLASS_2_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    str = NETWORK_CLASS_3_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    str = NETWORK_CLASS_4_G;
                    break;
                default:
                    str = NETWORK_CLASS_UNKNOWN;
            }
        }
        return str;
    }

    /**
     * Puts the connection class under "currnet", replacing any earlier value; map must not be
     * null.
     */
    public static void addNetInfoToMap(HashMap<String, String> map) {
        map.put("currnet", getNetTypeName());
    }

    /**
     * Unlike saveSuccessResp, net is logged as given with no key filtering, and the live
     * connection class is added. A failure report therefore carries both the caller's net value
     * and "currnet". A null net is stored as a null map value.
     */
    public static void saveFailureResp(String call, String net, int sCode, Integer key) {
        if (mIncludedRespInterface.contains(call)) {
            HashMap<String, String> jRspMap = new HashMap<String, String>();
            jRspMap.put("result", "fail");
            jRspMap.put("net", net);
            jRspMap.put("sCode",  sCode + "");
            jRspMap.put("key", "" + key);
            addNetInfoToMap(jRspMap);
            SaveLogHelper.getInstance().reportLog(call, jRspMap, false);
        }
    }

    /**
     * 关键属性值过滤方法
     * **/
    public static String getFilterJson(String net, HashSet<String> setKeys) {
        // jsonStr starts as the input and is only reassigned after the loop finishes. A null net,
        // null or empty keys, or a JSONException raised while parsing or reading all return net
        // unchanged.
        String jsonStr = net;
        try {
            if (net != null && setKeys != null && setKeys.size() != 0) {
                JSONObject jsonObject = new SafeJSONObject(net);
                JSONObject j = new JSONObject();
                String key;
                String val;
                // Only keys present in the source are copied, each read through getString, so
                // numbers and nested objects come out as their text. Absent keys are left out
                // rather than written as null.
                for (Iterator it = setKeys.iterator(); it.hasNext(); ) {
                    key = "" + it.next();
                    if (jsonObject.has(key)) {
                        val = jsonObject.getString(key);
                        if (val != null) {
                            j.put(key, val);
                        }
                    }
                }
                jsonStr = j.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Applies the same key filter to an already parsed object, but the fallback is an empty string
     * rather than the input. A null object or an empty key set yields "".
     */
    public static String getFilterJson(final JSONObject jObject, HashSet<String> setKeys) {
        String jsonStr = "";
        try {
            if (jObject != null && setKeys != null && setKeys.size() != 0) {
                JSONObject j = new JSONObject();
                String key;
                String val;
                for (Iterator it = setKeys.iterator(); it.hasNext(); ) {
                    key = "" + it.next();
                    if (jObject.has(key)) {
                        val = jObject.getString(key);
                        if (val != null) {
                            j.put(key, val);
                        }
                    }
                }
                jsonStr = j.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Logs a request with "stat" set to "req", which sets it apart from response reports that
     * carry "result". The call name selects the allowed keys, and the request lists differ from
     * the response lists in saveSuccessResp. body holds only those keys of json.
     */
    public static void saveKeysReq(String call, JSONObject json, String extras) {
        HashMap<String, String> jReqMap = new HashMap<String,String>();
        jReqMap.put("stat", "req"); //请求标示

        HashSet<String> setKeys = new HashSet<String>();

        if ("QueryQQFriends".equals(call)) {
            setKeys.add("accessToken");
        } else if ("QueryQQUserInfo".equals(call)) {
            setKeys.add("accessToken");
        } else if ("ShareToQQ".equals(call)) {
            setKeys.add("accessToken");
            setKeys.add("fopenids");
            setKeys.add("type");
        } else if ("QueryNearbyPlayer".equals(call)) {
            setKeys.add("accessToken");
        } else if ("GetLocationInfo".equals(call)) {
            setKeys.add("accessToken");
        } else if ("CleanLocation".equals(call)) {
            setKeys.add("accessToken");
        } else if ("QueryWXFriends".equals(call)) {
            setKeys.add("accessToken");
        } else if ("QueryWXUserInfo".equals(call)) {
            setKeys.add("accessToken");
        } else if ("SendMessageToWechatGameCenter".equals(call)) {
            setKeys.add("accessToken");
        } else if ("ShareToWX".equals(call)) {
            setKeys.add("accessToken");
            setKeys.add("fopenid");
        } else if ("NoticeMsgMng".equals(call)) {
            setKeys.add("appid");
            setKeys.add("lastTime");
        } else if ("ADReqManage".equals(call)) {
            setKeys.add("rptType");
        } else if ("QQA8RequestMng".equals(call)) {
            setKeys.add("platform");
            setKeys.add("A8");
            setKeys.add("st");
        } else if ("PfKeyRequestMng".equals(call)) {
            setKeys.add("platform");
            setKeys.add("accessToken");
        } else if ("WxRequestMng".equals(call)) {
            setKeys.add("platform");
            setKeys.add("accessToken");
            setKeys.add("code");
            setKeys.add("refreshToken");
        } else {
            // Any call not listed returns here, before extras or body are built, so nothing is
            // reported.
            return;
        }
        // extras is added only when T.ckIsEmpty treats it as having content.
        if (!T.ckIsEmpty(extras)) {
            jReqMap.put("extras", extras);
        }
        // Every listed branch adds at least one key, so the body is empty only when json is null.
        jReqMap.put("body", FilterLogHelper.getFilterJson(json, setKeys));
        SaveLogHelper.getInstance().reportLog(call, jReqMap, false);
    }
}
