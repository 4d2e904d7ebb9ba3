// Stand-in for the platform SDK's token: type (1 QQ access, 2 QQ pay, 3 WeChat access, 5 WeChat refresh), value, expiry.
package com.tencent.msdk.api;

public class TokenRet {
	public int type;
	public String value = "";
	/** Expiry in epoch seconds. */
	public long expiration;

	/** lifetimeSec is how long the token stays valid from now. */
	public TokenRet(int type, String value, long lifetimeSec) {
		this.type = type;
		this.value = value;
		this.expiration = System.currentTimeMillis() / 1000 + lifetimeSec;
	}
}
