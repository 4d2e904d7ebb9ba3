/*
 * Forwards an ActionScript call with three string arguments to WGPlatform.WGAddGameFriendToQQ and
 * returns an AIR Boolean: false when reading an argument or the platform call throws, true after
 * the call returns.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;

public class AddGameFriendToQQFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] arg) {
		Boolean ret = false;
		FREObject asRet = null;
		try 
		{
			// The false result is prepared first so the failure path below can return it; if
			// building it throws, that path returns null instead.
			asRet = FREObject.newObject(ret);
		} 
		catch(FREWrongThreadException e)
		{
			e.printStackTrace();
		}
			
		try {
			// Fewer than three arguments throw here and take the false path.
			String fopenid = arg[0].getAsString();
			String desc = arg[1].getAsString();
			String message = arg[2].getAsString();
			Log.d("MsdkAneExt", "AddGameFriendToQQ fopenid=" + fopenid + " desc" + desc + " message" + message);
			WGPlatform.WGAddGameFriendToQQ(fopenid, desc, message);
		}catch(Exception e){
			Log.d("MsdkAneExt", "AddGameFriendToQQ error=" + e.toString());
			return asRet;
		}
		asRet = null;
		try 
		{
			asRet = FREObject.newObject(true);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return asRet;
	}
}
