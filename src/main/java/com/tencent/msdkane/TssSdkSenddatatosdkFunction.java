/*
 * Copies bytes from a ByteArray argument into a Java array and hands them, with their count, to
 * TssSdk.senddatatosdk, then returns true. A failure while reading returns null without sending.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.tp.TssSdk;

import java.nio.ByteBuffer;

public class TssSdkSenddatatosdkFunction implements FREFunction
{

    public FREObject call(FREContext ctx, FREObject[] args)
    {
        FREObject result = null;
        int size = 0;
        byte[] databyte = null; 
        try {
       	 size = args[1].getAsInt();
       	FREByteArray data = (FREByteArray) args[0];
       	// The byte array must be acquired before getBytes and released afterwards; the finally
       	// block releases it even when the copy throws.
       	data.acquire();
       	try {
       	ByteBuffer bBuff = data.getBytes();
       	// Copies exactly size bytes from the buffer start. If size exceeds the bytes available,
       	// get throws BufferUnderflowException and the call returns null.
       	databyte = new byte[size]; 
       	bBuff.get(databyte);
       	} finally {
       	data.release();
       	}
      } catch (Exception e) {
      e.printStackTrace();
      Log.e("MsdkAneExt","TssSdkSenddatatosdk error"+e.toString());
      return result;
      }
        Log.d("MsdkAneExt", "TssSdkSenddatatosdk size=" + size);
        TssSdk.senddatatosdk(databyte, size);
        try
        {
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
