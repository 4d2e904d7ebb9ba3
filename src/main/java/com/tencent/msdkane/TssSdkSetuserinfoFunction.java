/*
 * Builds a TssSdkUserInfoEx from an app id string, an entry id and an open id, and passes it to
 * TssSdk.setuserinfoex. It returns true, or null if that call throws.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkUserInfoEx;

public class TssSdkSetuserinfoFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        String appid = "";
        int entryid = 0;
        String openid = "";
        try
        {
            // Reads stop at the first failure. Later fields keep their defaults of empty string or
            // 0, earlier ones hold the values read, and the call still goes ahead.
            appid = args[0].getAsString();
            entryid = args[1].getAsInt();
            openid = args[2].getAsString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            Log.d("MsdkAneExt", "TssSdkSetuserinfoFunction appid=" + appid + ",entryid" + entryid + ",openid" + openid);
            TssSdkUserInfoEx userinfo = new TssSdkUserInfoEx();
            userinfo.app_id_type = 2;
            userinfo.app_id_str = appid;
            userinfo.entry_id = entryid;
            userinfo.uin_type = 2;
            userinfo.uin_str = openid;
            // World id and role id are fixed at 0 and empty; only the three arguments vary.
            userinfo.world_id = 0;
            userinfo.role_id = "";
            TssSdk.setuserinfoex(userinfo);
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
