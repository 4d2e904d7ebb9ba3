/*
 * Passes a boolean to WGPlatform.WGSwitchUser and hands back that call's own boolean result, or
 * null if the call or the wrap throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.msdk.api.WGPlatform;

public class SwitchUserFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        boolean bCanChange = false;
        // With no argument, or one that can't be read as a boolean, bCanChange stays false and the
        // switch is still requested.
        if(args.length > 0)
            try
            {
                bCanChange = args[0].getAsBool();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        FREObject result = null;
        try
        {
            Log.d("MsdkAneExt", "SwitchUser:" + bCanChange);
            boolean switchUserRet = WGPlatform.WGSwitchUser(bCanChange);
            result = FREObject.newObject(switchUserRet);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
