// Stand-in for the pay SDK's old entry point: only its shutdown is called.
package com.pay;

import android.util.Log;

public class AndroidPay {
	public static void Destory() {
		Log.d("AndroidPay", "Destory");
	}
}
