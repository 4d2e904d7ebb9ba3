/*
 * Reads the saved login record from WGPlatform and returns it to the AIR side as one JSON string.
 * The platform id from WGGetLoginRecord decides between a "no login record" reply with ret -1 and
 * a look at loginRet.flag. For accepted flags, tokens are picked out of loginRet.token by type,
 * depending on whether the record is for QQ or Weixin, and the whole record is formatted. Other
 * flags give a short ret/msg object that carries the flag.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import org.json.JSONObject;

public class GetLoginRecordFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("MsdkAneExt", "GetLoginRecord");
		int loginPlatform = 0;
		String retCode = "";
		LoginRet loginRet = new LoginRet();
		// An exception here is swallowed. loginPlatform then stays 0 and loginRet keeps its freshly
		// constructed values.
		try {
			loginPlatform = WGPlatform.WGGetLoginRecord(loginRet);
		} catch (Exception e) {
		}
		EPlatform platform = EPlatform.getEnum(loginPlatform);
		if (platform != EPlatform.ePlatform_None) {
			// Flags 0 and 2005 both count as a usable record; 2007 and every other flag fall
			// through to the short replies below.
			if (loginRet.flag == 0 || loginRet.flag == 2005) {
				String payToken = "";
				TokenRet token;
				String accessToken = "";
				String refreshToken = "";
				// Token types are read per platform: for QQ, type 2 fills pay_token and type 1
				// fills access_token; for Weixin, type 3 fills access_token and type 5 fills
				// refresh_token. Any other platform leaves all three as empty strings, and when
				// several tokens share a type the last one wins.
				if (EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_QQ) {
					for (int i = 0; i < loginRet.token.size(); i++) {
						token = loginRet.token.get(i);
						Log.d("MsdkAneExt", "GetLoginRecord token " + token.type);
						if (token.type == 2) {
							payToken = token.value;
						} else if (token.type == 1) {
							accessToken = token.value;
						}
					}
				} else if (EPlatform.getEnum(loginRet.platform) == EPlatform.ePlatform_Weixin) {
					for (int i = 0; i < loginRet.token.size(); i++) {
						token = loginRet.token.get(i);
						Log.d("MsdkAneExt", "GetLoginRecord token " + token.type);
						if (token.type == 3) {
							accessToken = token.value;
						} else if (token.type == 5) {
							refreshToken = token.value;
						}
					}
				}

				// JSONObject.quote adds the surrounding quotes and escapes the text, so these %s
				// slots carry no quotes of their own, unlike the hand-quoted "msg":"%s" replies
				// below.
				retCode = String
						.format("{\"ret\":%d, \"msg\":%s, \"platform\":%d, \"open_id\":%s, \"pay_token\":%s, \"access_token\":%s, \"refresh_token\":%s, \"user_id\":%s, \"pf\":%s, \"pf_key\":%s}",
								loginRet.flag, JSONObject.quote(loginRet.desc), loginRet.platform,
								JSONObject.quote(loginRet.open_id), JSONObject.quote(payToken), JSONObject.quote(accessToken), JSONObject.quote(refreshToken),
								JSONObject.quote(loginRet.user_id), JSONObject.quote(loginRet.pf), JSONObject.quote(loginRet.pf_key));
			} else if (loginRet.flag == 2007) {
				retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", loginRet.flag,
						"must refresh wx access token");
			} else {
				retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", loginRet.flag,
						"login platform is not valid");
			}
		} else {
			retCode = String.format("{\"ret\":%d, \"msg\":\"%s\"}", -1, "no login record");
		}

		// If newObject throws, the trace is printed and null reaches the caller instead of any
		// JSON string.
		FREObject result = null;
		try {
			result = FREObject.newObject(retCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
