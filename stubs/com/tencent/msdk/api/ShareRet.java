// Stand-in for the platform SDK's share result.
package com.tencent.msdk.api;

public class ShareRet {
	public int flag;
	public String desc = "";
	public int platform;
	public String extInfo = "";
}
