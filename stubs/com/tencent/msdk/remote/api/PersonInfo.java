// Stand-in for the platform SDK's profile of one QQ user.
package com.tencent.msdk.remote.api;

public class PersonInfo {
	public String nickName = "";
	public String openId = "";
	public String gender = "";
	public String pictureSmall = "";
	public String pictureMiddle = "";
	public String pictureLarge = "";
	public String province = "";
	public String city = "";
}
