/*
 * Forwards a Weixin photo share to WGPlatform.WGSendToWeixinWithPhoto. Five arguments are read in
 * order: an integer scene, a media tag name, a BitmapData image, a message extension and a message
 * action. The image is converted in memory to an Android Bitmap and encoded to bytes, which are
 * sent with their length. Unreadable arguments give false, a throwing send gives null, and success
 * gives true.
 */
package com.tencent.msdkane;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.tools.CommonUtil;

import java.nio.ByteBuffer;

@SuppressLint("SdCardPath")
public class SendToWeixinWithPhotoFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	Log.d("MsdkAneExt", "SendToWeixinWithPhoto");
    	
    	FREObject ret = null;
    	try {
			ret = FREObject.newObject(false);
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}
    	
    	// Indices 0 through 4 are read, so five arguments are required.
    	if (args.length <= 4)
    		return ret;
    	
    	int scene = 0;
    	try
    	{
    		scene = args[0].getAsInt();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToWeixinWithPhoto scene="+scene);
    	
    	String mediaTagName="";
    	try
    	{
    		mediaTagName = args[1].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToWeixinWithPhoto mediaTagName="+mediaTagName);
    	
		Bitmap cacheImg = null;
		try
		{
		    // A non-BitmapData value at index 2 makes the cast throw, and the catch logs it and
		    // returns false.
		    FREBitmapData imgData = (FREBitmapData)args[2];
			imgData.acquire();
	        int[] imgRawData = new int[imgData.getWidth()*imgData.getHeight()];
	        ByteBuffer bb_imgData = imgData.getBits();
	        for( int i = 0; i < imgData.getWidth()*imgData.getHeight(); i++ ){
	        	// Each getInt consumes four bytes; col 0x11223344 yields B=0x11, G=0x22, R=0x33
	        	// and A=0x44, packed as 0x44332211, with >>> keeping B non-negative.
	        	int col = bb_imgData.getInt();
	            // pixels arrive in BGRA byte order, reorder them to ARGB
	            int B = ( col & 0xFF000000 ) >>> 24;
	            int G = ( col & 0x00FF0000 ) >> 16;
	            int R = ( col & 0x0000FF00 ) >> 8;
	            int A = ( col & 0x000000FF );
				
	            imgRawData[i] = (R << 16) + (G << 8) + (B << 0) + (A << 24);
	        }

	        cacheImg = Bitmap.createBitmap(imgRawData,
	                imgData.getWidth(),
	                imgData.getHeight(),
	                Bitmap.Config.ARGB_8888);
	        imgData.release();
		}
		catch(Exception e){
			Log.d("MsdkAneExt", "cache except, e="+e);
			e.printStackTrace();
			return ret;
		}
		// Reached only once cacheImg has been built, so it is non-null at the send.
		Log.d("MsdkAneExt", "write img file succ");
    	
    	String messageExt="";
    	try
    	{
    		messageExt = args[3].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToWeixinWithPhoto messageExt="+messageExt);
    	
    	String messageAction="";
    	try
    	{
    		messageAction = args[4].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToWeixinWithPhoto messageAction="+messageAction);

    	eWechatScene curScene = eWechatScene.WechatScene_Session;
    	// Scene 1 selects the timeline; 0 and any other value mean a chat session.
    	if(scene == 1)
    		curScene = eWechatScene.WechatScene_Timeline;
    	// Set to null so that only argument errors report false.
    	ret = null;
    	try {
    		byte[] bmByte = CommonUtil.bitmap2Bytes(cacheImg);
			WGPlatform.WGSendToWeixinWithPhoto(curScene, mediaTagName, bmByte, bmByte.length, messageExt, messageAction);
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
