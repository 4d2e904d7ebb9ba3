// Stand-in for the report scheduler's access stat: the record of one HTTP access attempt handed to StatReporter.
package com.tencent.beacon.scheduler.core.report.stat;

public class AccessStat
{
	public String qua;
	public int networkType;
	public String ip;
	public String domain;
	public String accessIp;
	public int networkAvailable;
	public int retCode;
	public String ipList;
	public String exception;
	public int fileSize;
	public int connectTime;
	public int waitTime;
	public int readTime;
	public int requestSize;
	public String requestId;
	public String url;
	public int retryCount;
	public int ipType;
}
