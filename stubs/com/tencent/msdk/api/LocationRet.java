// Stand-in for the platform SDK's location result.
package com.tencent.msdk.api;

public class LocationRet {
	public int flag;
}
