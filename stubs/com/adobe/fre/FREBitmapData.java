// Stand-in for AIR's Java API: an ActionScript BitmapData, 32-bit pixels handed out as B, G, R, A bytes.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject {
	private final int width;
	private final int height;
	private final ByteBuffer bits;

	/** Host side: a bitmap of the given ARGB pixels, row by row. */
	public FREBitmapData(int width, int height, int[] argb) {
		super(null);
		this.width = width;
		this.height = height;
		bits = ByteBuffer.allocate(width * height * 4);
		for (int pixel : argb) {
			bits.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16)).put((byte) (pixel >>> 24));
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void acquire() {
		bits.rewind();
	}

	public ByteBuffer getBits() {
		return bits;
	}

	/**
	 * Does nothing here; in AIR the bits are no longer valid after release.
	 */
	public void release() {
	}

	@Override
	public String toString() {
		return "BitmapData " + width + "x" + height;
	}
}
