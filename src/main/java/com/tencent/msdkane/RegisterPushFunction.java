/*
 * Registers the app with XGPushManager under an open id, after setting XGPushConfig's debug
 * switch; both values come from ActionScript. It reports a Boolean back: false when an argument
 * cannot be read, true on success.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class RegisterPushFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	FREObject ret = null;
    	try {
			ret = FREObject.newObject(false);
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}
    	
    	String openId = "";
    	Boolean isDebug = false;
    	
    	// Arguments are read only when at least two are passed; with fewer, registration still
    	// runs with an empty open id and debug off.
    	if (args.length > 1)
    	{
	    	try
	    	{
	    		openId = args[0].getAsString();
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    		return ret;
	    	}
	    	Log.d("MsdkAneExt", "RegisterPush openID="+openId);
    	
	    	try
	    	{
		    	isDebug = args[1].getAsBool();
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    		return ret;
	    	}
	    	Log.d("MsdkAneExt", "RegisterPush debugMode="+isDebug);
    	}
    	
    	// From here a failure returns null instead of the preset false, so false is kept only for
    	// unreadable arguments.
    	ret = null;
    	try {
			XGPushConfig.enableDebug(context.getActivity().getApplicationContext(), isDebug);
	    	XGPushManager.registerPush(context.getActivity().getApplicationContext(), openId);
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
