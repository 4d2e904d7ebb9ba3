/*
 * Forwards an ActionScript request to WGPlatform.WGSendToWXGameFriend using seven string
 * arguments: friend open id, title, description, media id, media tag name, extra info and extra
 * MSDK info. Each is read and logged in order. An unreadable one ends the call with the preset
 * false, a throwing send gives null, and success gives true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;

public class SendToWXGameFriendFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject ret = null;
        try {
        	ret = FREObject.newObject(false);
        } catch (FREWrongThreadException e2) {
        	e2.printStackTrace();
        }
        
        // Indices 0 through 6 are read, so seven arguments are required; six or fewer return false
        // at once.
        if (args.length <= 6)
        	return ret;
        
        String openId = "";
        try
        {
        	openId = args[0].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend fopenid="+openId);
        
        String title = "";
        try
        {
        	title = args[1].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend title="+title);
        
        String description = "";
        try
        {
        	description = args[2].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend description="+description);
        
        String mediaId = "";
        try
        {
        	mediaId = args[3].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend mediaId="+mediaId);
        
        String mediaTagName = "";
        try
        {
        	mediaTagName = args[4].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend mediaTagName="+mediaTagName);
        
        String extInfo = "";
        try
        {
        	extInfo = args[5].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend extInfo="+extInfo);
        
        String extMsdkInfo = "";
        try
        {
        	extMsdkInfo = args[6].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWXGameFriend extMsdkInfo="+extMsdkInfo);

        // Set to null so that only argument errors report false.
        ret = null;
        try {
        	// The order here differs from the read order: extInfo comes fourth, then mediaTagName,
        	// then mediaId. The ActionScript indices and this call must therefore change together.
        	WGPlatform.WGSendToWXGameFriend(openId, title, description, extInfo, mediaTagName, mediaId, extMsdkInfo);
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
