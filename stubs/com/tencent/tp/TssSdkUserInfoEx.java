// Stand-in for the anti-cheat SDK's player description.
package com.tencent.tp;

public class TssSdkUserInfoEx {
	public int app_id_type;
	public String app_id_str = "";
	public int entry_id;
	public int uin_type;
	public String uin_str = "";
	public int world_id;
	public String role_id = "";
}
