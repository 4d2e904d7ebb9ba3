// Stand-in for the report scheduler's HTTP access request interface: the state HttpAccessClientImpl sets and reads.
package com.tencent.beacon.scheduler.ext.http;

import com.tencent.beacon.scheduler.AccessIP;

import java.util.List;
import java.util.Map;

public interface HttpAccessRequest
{
	void setIsHttpGet(boolean isHttpGet);

	boolean getIsHttpGet();

	void setResource(String res);

	String getResource();

	void setPostData(byte[] postData);

	byte[] getPostData();

	String getDomain();

	int[] getPorts();

	int getMaxRetryTimes();

	int getConnectTimeout();

	int getReadTimeout();

	int getMaxResponseDataSize();

	boolean getIsReadToBuffer();

	boolean getIsAutoRedirection();

	boolean isDoReport();

	boolean isCancel();

	String getRequestUniqueKey();

	void setAccessIPList(List<AccessIP> accessIPList);

	void addHttpHeader(String key, String value);

	Map<String, String> getHttpHeaders();

	void addTriedAccessIPInfo(HttpRequestInfo info);
}
