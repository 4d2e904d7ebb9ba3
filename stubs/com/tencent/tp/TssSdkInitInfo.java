// Stand-in for the anti-cheat SDK's start-up settings.
package com.tencent.tp;

public class TssSdkInitInfo {
	public int game_id;
}
