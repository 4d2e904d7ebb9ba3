// Stand-in for the pay SDK's answer to a purchase.
package com.tencent.midas.api;

public class APMidasResponse {
	public int resultCode;
	public String resultMsg = "";
	public int realSaveNum;
	public int payChannel;
	public int payState;
	public int provideState;
	public String extendInfo = "";
}
