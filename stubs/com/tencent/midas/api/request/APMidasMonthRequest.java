// Stand-in for the pay SDK's monthly-service purchase.
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
	public boolean isCanChange;
	public String serviceCode = "";
	public String serviceName = "";
	public String remark = "";
}
