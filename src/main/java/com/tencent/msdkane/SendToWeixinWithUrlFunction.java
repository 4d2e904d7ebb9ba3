/*
 * Bridges a native-extension call to WGPlatform.WGSendToWeixinWithUrl. It reads seven positional
 * arguments: scene, title, description, url, media tag, bitmap and message extension. The bitmap
 * is turned into bytes and the share is issued. The reply is true once the platform call returns,
 * false when there are too few arguments or one cannot be read, and null when the conversion or
 * the send throws.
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
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.tools.CommonUtil;

public class SendToWeixinWithUrlFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // Default reply is false; if wrapping throws on the wrong thread, result stays null.
            result = FREObject.newObject(false);
        }
        catch (FREWrongThreadException e1)
        {
            e1.printStackTrace();
        }
        // With fewer than seven arguments the false default is returned and nothing is sent.
        if(args.length > 6)
        {
            try
            {
                int scene = args[0].getAsInt();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl scene=" + scene);
                String title = args[1].getAsString();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl title=" + title);
                String desc = args[2].getAsString();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl desc=" + desc);
                String url = args[3].getAsString();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl url=" + url);
                String mediaTagName = args[4].getAsString();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl mediaTagName=" + mediaTagName);
                // A failure reading any argument, including this cast when argument 5 is not
                // bitmap data, happens before result is cleared, so the caller gets false.
                FREBitmapData flashImgData = (FREBitmapData)args[5];
                Bitmap imgData = Common.getBitmapFromFreBitmapdata(flashImgData);
                String messageExt = args[6].getAsString();
                Log.d("MsdkAneExt", "SendToWeixinWithUrl messageExt=" + messageExt);
                // Cleared so that a failure from here on, in the bitmap conversion or the platform
                // call, returns null rather than false.
                result = null;
                try
                {
                    byte[] imgBuffer = CommonUtil.bitmap2Bytes(imgData);
                    eWechatScene curScene = eWechatScene.WechatScene_Session;
                    // Only 1 selects the timeline scene; any other value, e.g. 0 or 2, keeps the
                    // session scene.
                    if(scene == 1)
                        curScene = eWechatScene.WechatScene_Timeline;
                    // The byte count is passed alongside the buffer as imgBuffer.length.
                    WGPlatform.WGSendToWeixinWithUrl(curScene, title, desc, url, mediaTagName, imgBuffer, imgBuffer.length, messageExt);
                    result = FREObject.newObject(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
}
