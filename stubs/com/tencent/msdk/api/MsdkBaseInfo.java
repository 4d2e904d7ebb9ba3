// Stand-in for the platform SDK's app registration: the ids the game passes at initialisation.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId = "";
	public String qqAppKey = "";
	public String wxAppId = "";
	public String wxAppKey = "";
	public String offerId = "";
}
