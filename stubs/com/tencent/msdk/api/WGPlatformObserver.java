// Stand-in for the platform SDK's callback interface.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	void OnShareNotify(ShareRet shareRet);

	void OnWakeupNotify(WakeupRet wakeupRet);

	void OnRelationNotify(RelationRet relationRet);

	void OnLocationNotify(RelationRet relationRet);

	void OnLocationGotNotify(LocationRet locationRet);

	void OnFeedbackNotify(int flag, String desc);

	String OnCrashExtMessageNotify();
}
