/*
 * Vibrates the device for the duration in the first argument through the context's
 * androidVibrator, and always returns null.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class VibrationVibrateFunction implements FREFunction
{

    public FREObject call(FREContext context, FREObject[] passedArgs)
    {
        FREObject result = null;
        Log.d("MsdkAneExt", "VibrationVibrate");
        MsdkContext vibExtContext = (MsdkContext)context;
        try
        {
            int duration = passedArgs[0].getAsInt();
            Log.d("MsdkAneExt", "Vibrate: duration value is " + duration);
            vibExtContext.androidVibrator.vibrate(duration);
        }
        catch(Exception e)
        {
            // A missing argument or a null vibrator is caught here and only logged, so the caller
            // cannot tell failure from success.
            Log.d("MsdkAneExt", "VibrationVibrate:" + e.getMessage());
        }
        return result;
    }
}
