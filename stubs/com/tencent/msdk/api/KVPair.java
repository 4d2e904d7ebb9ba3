// Stand-in for the platform SDK's key-value pair, one extra of a wake-up.
package com.tencent.msdk.api;

public class KVPair {
	public String key = "";
	public String value = "";
}
