/*
 * Forwards an ActionScript share request to WGPlatform.WGSendToQQ. Six arguments are read and
 * logged in order: scene, title, description, link, BitmapData and image URL. The bitmap's pixels
 * are reordered into an Android Bitmap on the way. An unreadable argument ends the call with the
 * preset false, a throwing send yields null, and success yields true.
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

public class SendToQQFunction implements FREFunction {
    @Override
    @SuppressLint("SdCardPath")
    public FREObject call(FREContext context, FREObject[] args) {
    	FREObject ret = null;
    	try {
			ret = FREObject.newObject(false);
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}
    	
    	// Indices 0 through 5 are read, so at least six arguments are required; five or fewer
    	// return false before anything is read.
    	if (args.length <= 5)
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
    	Log.d("MsdkAneExt", "SendToQQ scene="+scene);
    	
    	String title="";
    	try
    	{
    		title = args[1].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToQQ title="+title);
    	
    	String desc="";
    	try
    	{
    		desc = args[2].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToQQ desc="+desc);
    	
    	String url="";
    	try
    	{
    		url = args[3].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToQQ url="+url);
    	
    	try
    	{
    		// A value at index 4 that is not BitmapData makes this cast throw, and the catch
    		// returns false.
    		FREBitmapData imgData = (FREBitmapData)args[4];
            imgData.acquire();
            int[] imgRawData = new int[imgData.getWidth()*imgData.getHeight()];
            ByteBuffer bb_imgData = imgData.getBits();
            for( int i = 0; i < imgData.getWidth()*imgData.getHeight(); i++ ){
            	// Each getInt consumes four bytes, so width*height consecutive pixels are read.
            	// For col 0x11223344 the masks give B=0x11, G=0x22, R=0x33 and A=0x44, and >>>
            	// keeps B positive when its top bit is set.
            	int col = bb_imgData.getInt();
                // pixels arrive in BGRA byte order, reorder them to ARGB
                int B = ( col & 0xFF000000 ) >>> 24;
                int G = ( col & 0x00FF0000 ) >> 16;
                int R = ( col & 0x0000FF00 ) >> 8;
                int A = ( col & 0x000000FF );
    			
                // The fields sit in separate bytes, so the additions act as OR; the example above
                // packs to 0x44332211.
                imgRawData[i] = (R << 16) + (G << 8) + (B << 0) + (A << 24);
            }
            Bitmap.createBitmap(imgRawData,
                    imgData.getWidth(),
                    imgData.getHeight(),
                    Bitmap.Config.ARGB_8888);
            imgData.release();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	
    	String imgUrl="";
    	try
    	{
    		imgUrl = args[5].getAsString();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		return ret;
    	}
    	Log.d("MsdkAneExt", "SendToQQ imgUrl="+imgUrl);
    	
    	// Scene 1 selects QZone; 0 and any other value mean a QQ session.
    	eQQScene curScene = eQQScene.QQScene_Session;
    	if(scene == 1){
    		curScene = eQQScene.QQScene_QZone;
    	}
    	ret = null;
    	try {
			// The last argument is the character count of imgUrl.
			WGPlatform.WGSendToQQ(curScene, title, desc, url, imgUrl, imgUrl.length());
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
