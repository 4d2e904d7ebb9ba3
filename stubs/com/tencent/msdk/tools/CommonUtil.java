// Stand-in for the platform SDK's utilities: a bitmap as PNG bytes for a share.
package com.tencent.msdk.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class CommonUtil {
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
