// Stand-in for the pay SDK's server-query callbacks.
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
	void MidasNetError(String reqType, int resultCode, String resultMsg);

	void MidasNetFinish(String reqType, String result);

	void MidasNetStop(String reqType);
}
