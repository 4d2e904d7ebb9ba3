/*
 * Callback that packs the bytes it receives into a JSON object with data, length and ret 0, and
 * posts it as a status event on the level SendDataToSvr through the current extension context.
 */
package com.tencent.msdkane;

import android.util.Base64;
import android.util.Log;

import com.tencent.tp.TssSdkSendDataToSvr;

import org.json.JSONObject;

/**
 * Hands the anti-cheat SDK's data for the game server to ActionScript, which sends it on. The
 * event's code is JSON with the bytes in Base64.
 */
public class SendDataToSvrImp implements TssSdkSendDataToSvr
{
	@Override
	public void sendDataToSvr(byte[] data, int length)
	{
		Log.d("MsdkAneExt", "SendDataToSvr length=" + length);
		String retLevel = "SendDataToSvr";
		String retCode = "";
		JSONObject ret = new JSONObject();
		try
		{
			// Only the first length bytes are encoded, and NO_WRAP keeps the Base64 on one line
			// inside the JSON string.
			ret.put("data", Base64.encodeToString(data, 0, length, Base64.NO_WRAP));
			ret.put("length", length);
			ret.put("ret", 0);
			retCode = ret.toString();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		MsdkExtension.curContext.dispatchStatusEventAsync(retCode, retLevel);
	}
}
