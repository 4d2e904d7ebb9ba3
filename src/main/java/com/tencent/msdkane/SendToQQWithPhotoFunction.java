/*
 * Forwards a photo share to WGPlatform.WGSendToQQWithPhoto. Index 0 picks the scene, and the
 * BitmapData at index 1 is converted to an Android Bitmap and saved through Common.saveBitmap as
 * send_to_qq_with_photo.png. The send then names /sdcard/send_to_qq_with_photo.png, so it depends
 * on saveBitmap writing to that location.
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
import com.tencent.msdk.api.eQQScene;

import java.nio.ByteBuffer;

/**
 * Suppresses lint about the hard-coded /sdcard path used for the send.
 */
@SuppressLint("SdCardPath")
public class SendToQQWithPhotoFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	Log.d("MsdkAneExt", "SendToQQWithPhoto");
    	
    	FREObject ret = null;
    	try {
			ret = FREObject.newObject(false);
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}
    	
    	// Two arguments are required; one or none returns false.
    	if (args.length <= 1)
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
    	Log.d("MsdkAneExt", "SendToQQWithPhoto scene="+scene);
    	
    	try
    	{
    		FREBitmapData imgData = (FREBitmapData)args[1];
            imgData.acquire();
            // The finally releases the bitmap even if conversion or saving throws, before the
            // outer catch logs the exception and returns false.
            try {
            int[] imgRawData = new int[imgData.getWidth()*imgData.getHeight()];
            ByteBuffer bb_imgData = imgData.getBits();
            for( int i = 0; i < imgData.getWidth()*imgData.getHeight(); i++ ){
            	int col = bb_imgData.getInt();
                // pixels arrive in BGRA byte order, reorder them to ARGB
                int B = ( col & 0xFF000000 ) >>> 24;
                int G = ( col & 0x00FF0000 ) >> 16;
                int R = ( col & 0x0000FF00 ) >> 8;
                int A = ( col & 0x000000FF );
    			
                imgRawData[i] = (R << 16) + (G << 8) + (B << 0) + (A << 24);
            }
            Bitmap cacheImg = Bitmap.createBitmap(imgRawData,
                    imgData.getWidth(),
                    imgData.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // The file must be written before the send below, which refers to it only by path.
            Common.saveBitmap("send_to_qq_with_photo.png", cacheImg);
            } finally {
            imgData.release();
            }
    	}
    	catch(Exception e){
    		Log.d("MsdkAneExt", "cache except, e="+e);
    		e.printStackTrace();
    		return ret;
    	}

    	Log.d("MsdkAneExt", "write img file succ");

    	eQQScene curScene = eQQScene.QQScene_Session;
    	// Scene 1 selects QZone; every other value means a QQ session.
    	if(scene == 1){
    		curScene = eQQScene.QQScene_QZone;
    	}
    	ret = null;
    	try {
			WGPlatform.WGSendToQQWithPhoto(curScene, "/sdcard/send_to_qq_with_photo.png");
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
