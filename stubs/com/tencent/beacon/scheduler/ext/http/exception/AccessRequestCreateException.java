// Stand-in for the report scheduler's HTTP request creation failure: thrown for a request that cannot be made.
package com.tencent.beacon.scheduler.ext.http.exception;

public class AccessRequestCreateException extends Exception
{
	public AccessRequestCreateException(String message) {
		super(message);
	}
}
