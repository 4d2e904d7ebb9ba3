// Stand-in for the report scheduler's HTTP access response type: nothing calls members on it.
package com.tencent.beacon.scheduler.ext.http;

public interface HttpAccessResponse
{
}
