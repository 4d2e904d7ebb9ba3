// Stand-in for the report scheduler's record of one HTTP attempt: the address, URL, timings and outcome.
package com.tencent.beacon.scheduler.ext.http;

import com.tencent.beacon.scheduler.AccessIP;

public class HttpRequestInfo
{
	public AccessIP accessIp;
	public boolean isJump;
	public String url;
	public int connectTime;
	public int waitTime;
	public int readTime;
	public String exceptionName;
	public int retCode;
}
