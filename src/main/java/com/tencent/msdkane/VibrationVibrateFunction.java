package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class VibrationVibrateFunction implements FREFunction
{

    public VibrationVibrateFunction()
    {
    }

    /**
     * Always returns null, whether or not vibration started.
     */
    public FREObject call(FREContext context, FREObject passedArgs[])
    {
        FREObject result = null;
        Log.d("MsdkAneExt", "VibrationVibrate");
        MsdkContext vibExtContext = (MsdkContext)context;
        try
        {
            FREObject fro = passedArgs[0];
            int duration = fro.getAsInt();
            Log.d("MsdkAneExt", (new StringBuilder()).append("Vibrate: duration value is ").append(Integer.toString(duration)).toString());
            // A null vibrator, missing argument or non-integer value is caught and logged by
            // message only, never reported to script.
            vibExtContext.androidVibrator.vibrate(duration);
        }
        catch(Exception e)
        {
            Log.d("MsdkAneExt", (new StringBuilder()).append("VibrationVibrate:").append(e.getMessage()).toString());
        }
        return result;
    }
}
