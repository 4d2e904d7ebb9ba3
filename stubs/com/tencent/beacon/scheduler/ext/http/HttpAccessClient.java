// Stand-in for the report scheduler's HTTP access client interface: the calls HttpAccessClientImpl implements.
package com.tencent.beacon.scheduler.ext.http;

import android.content.Context;

import com.tencent.beacon.scheduler.AccessScheduler;
import com.tencent.beacon.scheduler.exception.SchedulerInitException;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;

import java.util.List;

public interface HttpAccessClient
{
	HttpAccessRequest createHttpGetRequest(String domain, int[] ports, String res) throws AccessRequestCreateException;

	HttpAccessRequest createHttpPostRequest(String domain, int[] ports, String res, byte[] postData) throws AccessRequestCreateException;

	HttpAccessResponse doRequest(HttpAccessRequest request);

	AccessScheduler initAccessScheduler(Context context, String appkey, String userAgent, String appVersion, List domainList)
			throws SchedulerInitException;
}
