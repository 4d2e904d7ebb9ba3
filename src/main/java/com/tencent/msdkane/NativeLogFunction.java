/*
 * Writes a string supplied by ActionScript to the Android debug log under the extension tag and
 * returns true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NativeLogFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String content = "";
		if(args.length>0)
		{
	        try {
				// If there is no argument or the conversion fails, content stays empty and the log
				// line still prints.
				content = args[0].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Log.d(MsdkExtension.TAG, "NativeLog:"+content);
        FREObject result = null;
        try {
            result = FREObject.newObject(true);
        } catch (Exception e) {
        	e.printStackTrace();
            result = null;
        }
        return result;
	}

}
