// Stand-in for the report scheduler's access address: one host (IP or domain) and port to try.
package com.tencent.beacon.scheduler;

public class AccessIP
{
	private final String ip;
	private final int port;

	public AccessIP(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return ip + ":" + port;
	}
}
