package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StartCommonUpdate implements FREFunction
{

    public StartCommonUpdate()
    {
    }

    /**
     * Only logs and reports true; no platform call is made, so the result says nothing about an
     * update.
     */
    public FREObject call(FREContext ctx, FREObject args[])
    {
        Log.d("MsdkAneExt", "StartCommonUpdate");
        FREObject result = null;
        try
        {
            result = FREObject.newObject(true);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return result;
    }
}
