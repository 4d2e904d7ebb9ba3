/*
 * Forwards a pause notice to WGPlatform.onPause and returns true, or null if the call or the wrap
 * throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class onPauseFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        Log.d("MsdkAneExt", "onPause");
        FREObject result = null;
        try
        {
            // No arguments are read; any that are passed are ignored.
            WGPlatform.onPause();
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
