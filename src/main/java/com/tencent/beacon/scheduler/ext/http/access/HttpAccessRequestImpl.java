/*
 * Holds one HTTP request for the access client. The domain and ports are fixed at construction,
 * while the GET or POST choice, resource and body are set afterwards. Headers are kept in
 * insertion order, and fixed limits tell the client how often to retry, how long to wait and how
 * large a response may be. The client appends one info record for each address it tries.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import com.tencent.beacon.scheduler.AccessIP;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpRequestInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP access request: one GET or POST to a domain on some ports, with the defaults that
 * HttpAccessClientImpl reads.
 */
public final class HttpAccessRequestImpl implements HttpAccessRequest
{
	private final String domain;
	private final int[] ports;
	/**
	 * A fresh random UUID per instance, so two requests built from the same arguments still get
	 * different keys.
	 */
	private final String requestUniqueKey = UUID.randomUUID().toString();
	/**
	 * LinkedHashMap keeps headers in the order they were added; adding the same key again replaces
	 * the value but keeps its first position.
	 */
	private final Map<String, String> httpHeaders = new LinkedHashMap<String, String>();
	private final List<HttpRequestInfo> triedAccessIPInfos = new ArrayList<HttpRequestInfo>();
	private List<AccessIP> accessIPList;
	private boolean isHttpGet = true;
	private String resource;
	private byte[] postData;
	/**
	 * volatile, so a value written by another thread is seen by isCancel without a lock.
	 */
	private volatile boolean cancel;

	public HttpAccessRequestImpl(String domain, int[] ports) {
		this.domain = domain;
		this.ports = ports;
	}

	@Override
	public void setIsHttpGet(boolean isHttpGet) {
		this.isHttpGet = isHttpGet;
	}

	@Override
	public boolean getIsHttpGet() {
		return isHttpGet;
	}

	@Override
	public void setResource(String res) {
		this.resource = res;
	}

	@Override
	public String getResource() {
		return resource;
	}

	@Override
	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	@Override
	public byte[] getPostData() {
		return postData;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public int[] getPorts() {
		// Returns the array given to the constructor, not a copy, so later changes by the caller
		// show here.
		return ports;
	}

	@Override
	public int getMaxRetryTimes() {
		return 2;
	}

	@Override
	public int getConnectTimeout() {
		return 5000;
	}

	@Override
	public int getReadTimeout() {
		return 5000;
	}

	@Override
	public int getMaxResponseDataSize() {
		// 65536 bytes; the client tests expect a body of exactly this size to be refused, so the
		// largest accepted body is 65535 bytes.
		return 64 * 1024;
	}

	@Override
	public boolean getIsReadToBuffer() {
		return true;
	}

	@Override
	public boolean getIsAutoRedirection() {
		return true;
	}

	@Override
	public boolean isDoReport() {
		return true;
	}

	@Override
	public boolean isCancel() {
		return cancel;
	}

	@Override
	public String getRequestUniqueKey() {
		return requestUniqueKey;
	}

	@Override
	public void setAccessIPList(List<AccessIP> accessIPList) {
		this.accessIPList = accessIPList;
	}

	@Override
	public void addHttpHeader(String key, String value) {
		httpHeaders.put(key, value);
	}

	@Override
	public Map<String, String> getHttpHeaders() {
		return httpHeaders;
	}

	@Override
	public void addTriedAccessIPInfo(HttpRequestInfo info) {
		triedAccessIPInfos.add(info);
	}
}
