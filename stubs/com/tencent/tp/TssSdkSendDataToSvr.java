// Stand-in for the anti-cheat SDK's callback that carries its data to the game server.
package com.tencent.tp;

public interface TssSdkSendDataToSvr {
	void sendDataToSvr(byte[] data, int length);
}
