/*
 * Static helpers for the extension functions: they strip whitespace from text placed in JSON
 * events, save a bitmap as a PNG file, and turn ActionScript BitmapData into an Android bitmap by
 * reordering each pixel's bytes.
 */
package com.tencent.msdkane;

import android.graphics.Bitmap;
import android.os.Environment;

import com.adobe.fre.FREBitmapData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Helpers shared by the functions: message text for JSON events, and bitmaps from ActionScript.
 */
public class Common {

	/** Drops blanks, tabs and line breaks, so the text stays one JSON string; null gives "". */
	public static String replaceBlank(String str) {
		// \s also matches spaces inside the text, so "a b" becomes "ab".
		return str == null ? "" : str.replaceAll("\\s", "");
	}

	/** Writes the bitmap as PNG under external storage (/sdcard on a device) with that file name. */
	public static void saveBitmap(String name, Bitmap bitmap) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// Opening the stream truncates any file already stored under that name.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// finally closes the stream even when compress throws.
			out.close();
		}
	}

	/** Converts ActionScript's BGRA pixels to an ARGB bitmap, as the share functions do. */
	public static Bitmap getBitmapFromFreBitmapdata(FREBitmapData imgData) {
		// acquire must come before the size or the bits are read, and release after the last read.
		imgData.acquire();
		int[] imgRawData = new int[imgData.getWidth() * imgData.getHeight()];
		ByteBuffer bb_imgData = imgData.getBits();
		for (int i = 0; i < imgData.getWidth() * imgData.getHeight(); i++) {
			int col = bb_imgData.getInt();
			// Example: 0x11223344 gives B=0x11, G=0x22, R=0x33 and A=0x44, so the pixel becomes
			// 0x44332211; >>> keeps the top byte from sign-extending.
			int B = (col & 0xFF000000) >>> 24;
			int G = (col & 0x00FF0000) >> 16;
			int R = (col & 0x0000FF00) >> 8;
			int A = (col & 0x000000FF);
			// Adding works like OR because the fields never overlap; A<<24 may turn the int
			// negative, which is still the intended ARGB bit pattern.
			imgRawData[i] = (R << 16) + (G << 8) + (B << 0) + (A << 24);
		}
		Bitmap bitmap = Bitmap.createBitmap(imgRawData, imgData.getWidth(), imgData.getHeight(), Bitmap.Config.ARGB_8888);
		imgData.release();
		return bitmap;
	}
}
