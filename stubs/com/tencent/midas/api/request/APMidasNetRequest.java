// Stand-in for the pay SDK's server query.
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
	/** Query of the marketing (MP) info. */
	public static final String NET_REQ_MP = "mp";

	public String reqType = "";
}
