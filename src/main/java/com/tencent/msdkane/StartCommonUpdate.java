package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class StartCommonUpdate implements FREFunction
{

    /**
     * Starts the platform's common update and reports true; null if the platform call or the wrap
     * throws. The outcome arrives later through the update observer.
     */
    public FREObject call(FREContext ctx, FREObject[] args)
    {
        Log.d("MsdkAneExt", "StartCommonUpdate");
        FREObject result = null;
        try
        {
            WGPlatform.WGStartCommonUpdate();
            result = FREObject.newObject(true);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return result;
    }
}
