/*
 * An Activity subclass that forwards its resume, restart, pause and stop lifecycle events to the
 * matching WGPlatform handlers.
 */
package com.tencent.msdkane;

import android.app.Activity;
import android.util.Log;

import com.tencent.msdk.api.WGPlatform;

public class MsdkActivity extends Activity {
	
	   @Override
	    protected void onResume() {
	        Log.d(MsdkExtension.TAG, "MsdkActivity onResume");
	        // Each override calls super first, which Android requires for these lifecycle methods,
	        // and only then notifies WGPlatform.
	        super.onResume();
	        WGPlatform.onResume();
	    }
	    
	    @Override
	    protected void onRestart() {
	        Log.d(MsdkExtension.TAG, "MsdkActivity onRestart");
	        super.onRestart();
	        WGPlatform.onRestart();
	    }
	    
	    @Override
	    protected void onPause() {
	        Log.d(MsdkExtension.TAG, "MsdkActivity onPause");
	        super.onPause();
	        WGPlatform.onPause();
	    }
	    
	    @Override
	    protected void onStop() {
	        Log.d(MsdkExtension.TAG, "MsdkActivity onStop");
	        super.onStop();
	        WGPlatform.onStop();
	    }

}
