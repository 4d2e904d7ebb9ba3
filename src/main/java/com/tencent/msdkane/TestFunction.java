/*
 * Echo call for checking the extension bridge: it logs the first argument as a name and returns a
 * greeting string built from it.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class TestFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        // The empty default keeps the greeting valid when no argument is given or reading it
        // fails; for example, no argument yields "...hello !".
        String name = "";
        if (args.length > 0)
        {
            try
            {
                name = args[0].getAsString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        Log.d("MsdkAneExt", "Test name=" + name);
        try
        {
            result = FREObject.newObject("This is Test in android ane, hello " + name + "!");
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return result;
    }
}
