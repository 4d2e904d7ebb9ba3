// Stand-in for the platform SDK's push entry: opens the game's launch activity with the push's extras and closes.
package com.tencent.msdk.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseForwardActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			launch.putExtras(getIntent());
			startActivity(launch);
		}
		finish();
	}
}
