/*
 * Reports whether the MsdkContext holds a vibrator: false when its androidVibrator field is null,
 * true otherwise.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class VibrationSupportedFunction implements FREFunction
{

    public FREObject call(FREContext context, FREObject[] passedArgs)
    {
        FREObject result = null;
        Log.d("MsdkAneExt", "VibrationSupported");
        // The cast expects an MsdkContext; any other context throws ClassCastException, and the
        // cast sits outside the try.
        MsdkContext vibExtContext = (MsdkContext)context;
        try
        {
            if(vibExtContext.androidVibrator == null)
            {
                Log.d("MsdkAneExt", "VibrationSupported:NOT supported");
                result = FREObject.newObject(false);
            } else
            {
                Log.d("MsdkAneExt", "VibrationSupported:Supported");
                result = FREObject.newObject(true);
            }
        }
        catch (FREWrongThreadException e)
        {
            // On a wrong-thread failure result stays null.
            e.printStackTrace();
        }
        return result;
    }
}
