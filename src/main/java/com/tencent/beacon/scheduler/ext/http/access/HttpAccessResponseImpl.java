/*
 * Plain result record that the access client fills in field by field: the outcome code, the
 * timings, the retry count, any exception, the raw HttpResponse, the body as bytes or a stream,
 * and jumpUrl for redirects.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.HttpAccessResponse;

import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * HTTP access response: the outcome of the last attempt HttpAccessClientImpl made for a request.
 */
public final class HttpAccessResponseImpl implements HttpAccessResponse
{
	/**
	 * Kept so that a caller holding only the response can get back to the request it answers.
	 */
	public final HttpAccessRequest request;
	/**
	 * 0 on success; -1 body too large, -2 empty body, -3/-4 failure with the network up/down,
	 * -5 too many redirects, -6 redirect without target, -7 redirect not followed; else the HTTP status.
	 */
	public int code;
	public int connectTime;
	public int readTime;
	public int totalTime;
	public int retryCount;
	public Exception exception;
	public HttpResponse response;
	public byte[] data;
	public InputStream inputStream;
	public String jumpUrl;

	public HttpAccessResponseImpl(HttpAccessRequest request) {
		this.request = request;
	}
}
