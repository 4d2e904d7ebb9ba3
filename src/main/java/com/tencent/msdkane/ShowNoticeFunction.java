/*
 * Forwards a scene string from a native-extension call to WGPlatform.WGShowNotice. Each argument
 * is read in its own try, so a bad argument returns false early. A throw from the platform call
 * returns null, and true means the call returned. Fewer than two arguments give false without any
 * call.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;

public class ShowNoticeFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        Log.d("MsdkAneExt", "ShowNotice");
        FREObject result = null;
        try
        {
            // Default reply is false; it stays null if wrapping throws on the wrong thread.
            result = FREObject.newObject(false);
        }
        catch (FREWrongThreadException e1)
        {
            e1.printStackTrace();
        }
        if(args.length > 1)
        {
            try
            {
                // type is read only for the log and never passed on, yet a failed read still
                // aborts with false.
                int type = args[0].getAsInt();
                Log.d("MsdkAneExt", "ShowNotice type=" + type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return result;
            }
            String scene;
            try
            {
                scene = args[1].getAsString();
                Log.d("MsdkAneExt", "ShowNotice scene=" + scene);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return result;
            }
            // From here a failure yields null instead of false, which lets the caller tell a
            // platform failure from a bad argument.
            result = null;
            try
            {
                WGPlatform.WGShowNotice(scene);
                result = FREObject.newObject(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
}
