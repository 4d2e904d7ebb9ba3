/*
 * Forwards a Weixin share to WGPlatform.WGSendToWeixin. Three strings (title, description, media
 * tag name), a BitmapData thumbnail and a message extension are read in that order. The bitmap is
 * turned into an Android Bitmap and then into bytes, and the bytes go to the platform with their
 * length. Unreadable arguments give false, a throwing send gives null, and success gives true.
 */
package com.tencent.msdkane;

import android.graphics.Bitmap;
import android.util.Log;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.CommonUtil;

import java.nio.ByteBuffer;

public class SendToWeixinFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject ret = null;
        try {
        	ret = FREObject.newObject(false);
        } catch (FREWrongThreadException e2) {
        	e2.printStackTrace();
        }
        
        // Five arguments, indices 0 through 4, are required; four or fewer return false.
        if (args.length <= 4)
        	return ret;
        
        String title="";
        try
        {
        	title = args[0].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWeixin title="+title);
        
        String desc="";
        try
        {
        	desc = args[1].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWeixin desc="+desc);
        
        String mediaTagName="";
        try
        {
        	mediaTagName = args[2].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWeixin mediaTagName="+mediaTagName);
        
        // Stays null unless conversion finishes; a failure returns before the send, so img is
        // non-null when used.
        Bitmap img = null;
        try
        {
            FREBitmapData imgData = (FREBitmapData)args[3];
            // getWidth, getHeight and getBits are valid only between acquire and release.
            imgData.acquire();
            int[] imgRawData = new int[imgData.getWidth()*imgData.getHeight()];
            ByteBuffer bb_imgData = imgData.getBits();
            for( int i = 0; i < imgData.getWidth()*imgData.getHeight(); i++ ){
            	// Each getInt consumes four bytes; col 0x11223344 yields B=0x11, G=0x22, R=0x33
            	// and A=0x44, which are packed below as 0x44332211.
            	int col = bb_imgData.getInt();
                // pixels arrive in BGRA byte order, reorder them to ARGB
                int B = ( col & 0xFF000000 ) >>> 24;
                int G = ( col & 0x00FF0000 ) >> 16;
                int R = ( col & 0x0000FF00 ) >> 8;
                int A = ( col & 0x000000FF );
    			
                imgRawData[i] = (R << 16) + (G << 8) + (B << 0) + (A << 24);
            }
            img = Bitmap.createBitmap(imgRawData,
                    imgData.getWidth(),
                    imgData.getHeight(),
                    Bitmap.Config.ARGB_8888);
            imgData.release();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        
        String messageExt="";
        try
        {
        	messageExt = args[4].getAsString();
        }
        catch(Exception e){
        	e.printStackTrace();
        	return ret;
        }
        Log.d("MsdkAneExt", "SendToWeixin messageExt="+messageExt);

        ret = null;
        try {
        	// The bitmap is encoded to bytes inside this try, so an encoding failure also returns
        	// null.
        	byte[] bmByte = CommonUtil.bitmap2Bytes(img);
			WGPlatform.WGSendToWeixin(title, desc, mediaTagName, bmByte, bmByte.length, messageExt);
			ret = FREObject.newObject(true);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
        
        return ret;
    }

}
