// Stand-in for the platform SDK's WeChat entry: hands WeChat's intent to the SDK and closes.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class BaseWXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WGPlatform.handleCallback(getIntent());
		finish();
	}
}
