// Stand-in for the platform SDK's WeChat share targets.
package com.tencent.msdk.api;

public enum eWechatScene {
	WechatScene_Session, WechatScene_Timeline
}
