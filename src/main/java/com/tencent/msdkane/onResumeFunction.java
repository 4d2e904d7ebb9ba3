/*
 * Forwards a resume notice to WGPlatform.onResume and returns true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class onResumeFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        Log.d("MsdkAneExt", "onResume");
        // Called outside the try, so an exception from onResume propagates out of call rather than
        // giving null as in onPauseFunction.
        WGPlatform.onResume();
        FREObject result = null;
        try
        {
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
