/*
 * Converts WAV bytes to MP3 through the native LameWrapper. The first ByteArray is copied into a
 * Java array while acquired and released before conversion, so no ByteArray is held while the
 * native code runs. The output is then written into the second ByteArray. Returns true only when
 * MP3 bytes were written; anything else, including a thrown exception, gives false.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;

public class LameConvert implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.v("lame", "LameConvert Enter call");
		FREObject result = null;

		if (args.length > 1) {
			FREByteArray acBytes = null;
			FREByteArray mp3Bytes = null;

			byte[] wavBuff = null;

			byte[] mp3Buff = null;

			try {
				acBytes = (FREByteArray) args[0];
				mp3Bytes = (FREByteArray) args[1];

				if (acBytes == null || mp3Bytes == null) {
					return FREObject.newObject(false);
				}

				acBytes.acquire();

				ByteBuffer bBuff = acBytes.getBytes();
				wavBuff = new byte[(int) acBytes.getLength()];
				bBuff.get(wavBuff);
				acBytes.release();

				if (wavBuff != null) {
					Log.v("lame", "Enter wavConvertToMp3");
					LameWrapper wrapper = new LameWrapper();

					mp3Buff = wrapper.wavConvertToMp3(wavBuff);
				}

				if (mp3Buff != null) {
					Log.v("lame", "Enter tranform" + mp3Buff.length);
					// Setting length first sizes the destination ByteArray so the buffer obtained
					// after acquire has room for the whole MP3 output before put.
					mp3Bytes.setProperty("length", FREObject.newObject(mp3Buff.length));
					mp3Bytes.acquire();
					ByteBuffer bytes = mp3Bytes.getBytes();

					bytes.put(mp3Buff);
					mp3Bytes.release();

					return FREObject.newObject(true);
				}

			} catch (Exception e) {
				Log.e("MsdkAneExt", "LameConvert error" + e.toString());
			}

		}

		try {
			result = FREObject.newObject(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
