// Stand-in for the platform SDK's login result: who signed in where, with which tokens.
package com.tencent.msdk.api;

import com.tencent.msdk.consts.EPlatform;

import java.util.Vector;

public class LoginRet {
	public int flag;
	public String desc = "";
	public int platform;
	public String open_id = "";
	public String user_id = "";
	public String pf = "";
	public String pf_key = "";
	public Vector<TokenRet> token = new Vector<TokenRet>();

	/** The access token of the login's platform: type 1 for QQ, 3 for WeChat. */
	public String getAccessToken() {
		return getTokenByType(platform == EPlatform.ePlatform_Weixin.val() ? 3 : 1);
	}

	/** The last token of that type, or "" when there is none. */
	public String getTokenByType(int type) {
		TokenRet found = find(type);
		return found == null ? "" : found.value;
	}

	/** The expiry, in epoch seconds, of the last token of that type; 0 when there is none. */
	public long getTokenExpireByType(int type) {
		TokenRet found = find(type);
		return found == null ? 0 : found.expiration;
	}

	private TokenRet find(int type) {
		TokenRet found = null;
		for (TokenRet item : token) {
			if (item.type == type) {
				found = item;
			}
		}
		return found;
	}
}
