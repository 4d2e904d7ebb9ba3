// Stand-in for the location SDK's request.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
