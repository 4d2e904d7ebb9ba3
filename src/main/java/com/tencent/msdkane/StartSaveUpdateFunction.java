/*
 * Starts the platform's save update through WGPlatform.WGStartSaveUpdate, passing one boolean for
 * isUseYYB. It answers true once that call returns, or null if the call or the wrap throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class StartSaveUpdateFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        Log.d("MsdkAneExt", "StartSaveUpdateFunction");
        boolean isUseYYB = false;
        try
        {
            // A missing or non-boolean first argument is only logged; the update still runs with
            // false.
            isUseYYB = args[0].getAsBool();
            Log.d("MsdkAneExt", "StartSaveUpdateFunction isUseYYB:" + isUseYYB);
        }
        catch (Exception e)
        {
            Log.d("MsdkAneExt", "StartSaveUpdateFunction exception");
        }
        FREObject result = null;
        try
        {
            WGPlatform.WGStartSaveUpdate(isUseYYB);
            result = FREObject.newObject(true);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return result;
    }
}
