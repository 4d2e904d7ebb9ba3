/*
 * Forwards an ActionScript request to WGPlatform.WGSendToQQGameFriend with nine arguments: an
 * integer act followed by eight strings (friend open id, title, summary, target URL, image URL,
 * preview text, game tag, extra info). Each is read and logged in index order, and the first one
 * that cannot be read ends the call with the preset false. A throwing send returns null, and
 * success returns true.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;

public class SendToQQGameFriendFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject ret = null;
        try {
        	// Every early return hands back this preset false; if creating it throws, those
        	// returns give null instead.
        	ret = FREObject.newObject(false);
        } catch (FREWrongThreadException e2) {
        	e2.printStackTrace();
        }
        
        // Indices 0 through 8 are read, so nine arguments are required; eight or fewer return
        // false without calling the platform.
        if (args.length <= 8)
        	return ret;
        
        int act = 0;
        try
        {
        	// act is passed through unchanged; no range check is made here.
        	act = args[0].getAsInt();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend act="+act);
        
        String friend_open_id="";
        try
        {
        	friend_open_id = args[1].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend friend_open_id="+friend_open_id);
        
        String title="";
        try
        {
        	title = args[2].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend title="+title);
        
        String summary="";
        try
        {
        	summary = args[3].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend summary="+summary);
        
        String target_url="";
        try
        {
        	target_url = args[4].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend target_url="+target_url);
        
        String img_url="";
        try
        {
        	img_url = args[5].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend img_url="+img_url);
        
        String preview_text="";
        try
        {
        	preview_text = args[6].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend preview_text="+preview_text);
        
        String game_tag="";
        try
        {
        	game_tag = args[7].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend game_tag="+game_tag);
        
        String ext_msdk_info="";
        try
        {
        	ext_msdk_info = args[8].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToQQGameFriend ext_msdk_info="+ext_msdk_info);

        // Resetting to null means a throw from the send, or from building true, returns null,
        // which keeps false for argument errors.
        ret = null;
        try {
        	// Arguments go to the platform in the same order they were read from ActionScript.
        	WGPlatform.WGSendToQQGameFriend(act, friend_open_id, title, summary, target_url, img_url, preview_text, game_tag, ext_msdk_info);
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
