// Stand-in for the platform SDK's wake-up result: the account and extras a platform app woke the game with.
package com.tencent.msdk.api;

import java.util.Vector;

public class WakeupRet {
	public int flag;
	public String desc = "";
	public int platform;
	public String open_id = "";
	public String media_tag_name = "";
	public String lang = "";
	public String country = "";
	public String messageExt = "";
	public Vector<KVPair> extInfo = new Vector<KVPair>();
}
