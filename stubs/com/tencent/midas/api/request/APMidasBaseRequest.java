// Stand-in for the pay SDK's request fields common to purchases and server queries.
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
	public String offerId = "";
	public String openId = "";
	public String openKey = "";
	public String sessionId = "";
	public String sessionType = "";
	public String zoneId = "";
	public String pf = "";
	public String pfKey = "";
	public String acctType = "";
	public String saveValue = "";
	public int resId;
}
