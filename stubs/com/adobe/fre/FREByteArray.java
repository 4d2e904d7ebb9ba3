// Stand-in for AIR's Java API: an ActionScript ByteArray; setting its "length" property resizes it.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {
	private byte[] content;

	/** Host side: a ByteArray holding these bytes. */
	public FREByteArray(byte[] content) {
		super(null);
		this.content = content;
	}

	public void acquire() {
	}

	/**
	 * Readable here without acquire; in AIR the bytes are only available between acquire and
	 * release.
	 */
	public ByteBuffer getBytes() {
		return ByteBuffer.wrap(content);
	}

	public long getLength() {
		return content.length;
	}

	public void release() {
	}

	@Override
	public void setProperty(String name, FREObject propertyValue) {
		if (!"length".equals(name)) {
			super.setProperty(name, propertyValue);
			return;
		}
		try {
			content = Arrays.copyOf(content, propertyValue.getAsInt());
		} catch (FRETypeMismatchException e) {
			throw new IllegalArgumentException("length must be an int", e);
		}
	}

	@Override
	public String toString() {
		return "ByteArray length " + content.length;
	}
}
