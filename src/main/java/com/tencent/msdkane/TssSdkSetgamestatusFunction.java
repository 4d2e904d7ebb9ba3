/*
 * Sets the game status on TssSdk from an integer argument wrapped in a TssSdkGameStatusInfo, and
 * returns true, or null if the set or the wrap throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkGameStatusInfo;

public class TssSdkSetgamestatusFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        int gameStatus = 0;
        try
        {
            // A missing or unreadable argument leaves the status at 0, and that value is still
            // sent.
            gameStatus = args[0].getAsInt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            TssSdkGameStatusInfo gamestatus = new TssSdkGameStatusInfo();
            gamestatus.game_status = gameStatus;
            TssSdk.setgamestatus(gamestatus);
            Log.d("MsdkAneExt", "TssSdkSetgamestatusFunction gameStatus=" + gameStatus);
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
