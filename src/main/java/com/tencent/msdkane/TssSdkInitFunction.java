/*
 * Initialises TssSdk with a game id taken from the first argument. It then registers a
 * SendDataToSvrImp as the send-data-to-server callback and returns true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkInitInfo;

public class TssSdkInitFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        int gameID = 0;
        try
        {
            // A missing or unreadable argument leaves gameID at 0, and init still proceeds with
            // it.
            gameID = args[0].getAsInt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.d("MsdkAneExt", "TssSdkInit gameID=" + gameID);
        TssSdkInitInfo initinfo = new TssSdkInitInfo();
        initinfo.game_id = gameID;
        TssSdk.init(initinfo);
        Log.d("MsdkAneExt", "TssSdkInitFunction bindCallback");
        // Registered after init. Exceptions from either TssSdk call are not caught and propagate
        // out of call.
        TssSdk.setsenddatatosvrcb(new SendDataToSvrImp());
        try
        {
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
