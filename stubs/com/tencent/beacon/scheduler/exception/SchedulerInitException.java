// Stand-in for the report scheduler's init failure: thrown when no scheduler can be made.
package com.tencent.beacon.scheduler.exception;

public class SchedulerInitException extends Exception
{
	public SchedulerInitException(String message) {
		super(message);
	}
}
