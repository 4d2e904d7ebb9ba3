// Stand-in for the anti-cheat SDK's game status (front or back).
package com.tencent.tp;

public class TssSdkGameStatusInfo {
	public int game_status;
}
