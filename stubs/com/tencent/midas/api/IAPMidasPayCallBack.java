// Stand-in for the pay SDK's purchase callbacks.
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);

	void MidasPayNeedLogin();
}
