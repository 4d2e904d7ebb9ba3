/*
 * Checks mp3 output from a generated WAV, once through the ConverToMp3 function on the test host
 * and once by driving LameWrapper directly with mono and then interleaved stereo input. Both
 * checks count an MPEG frame sync in the output as success.
 */
package com.tencent.msdkane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LameConvertTest {

	/** Half a second of a 440 Hz tone, 16-bit mono PCM at 44.1 kHz. */
	private static byte[] wav() {
		int samples = 22050;
		// 44 header bytes plus 2 bytes per 16-bit sample.
		ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16);
		// Format 1 (PCM), 1 channel, 44100 Hz, byte rate 44100 × 2 = 88200, block align 2 and 16
		// bits.
		wav.putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16);
		wav.put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			// An amplitude of 8000 stays inside the short range.
			wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
		}
		return wav.array();
	}

	private static boolean frameSync(ByteBuffer bytes) {
		boolean frameSync = false;
		for (int i = 0; i + 1 < bytes.limit(); i++) {
			// Frame sync means a 0xFF byte followed by one whose top three bits are set; the
			// absolute get leaves the position alone, and only bytes below the limit are checked.
			frameSync |= bytes.get(i) == (byte) 0xFF && (bytes.get(i + 1) & 0xE0) == 0xE0;
		}
		return frameSync;
	}

	@Test
	public void wavBecomesMp3InTheSecondByteArray() throws Exception {
		AirHostExample host = AirHostExample.start();
		FREByteArray mp3 = new FREByteArray(new byte[0]);
		// The mp3 arrives in the second ByteArray argument.
		assertTrue(host.call("ConverToMp3", new FREByteArray(wav()), mp3).getAsBool());
		assertTrue(mp3.getLength() > 1000);
		assertTrue(frameSync(mp3.getBytes()));

		// A String as the first argument and bytes that are not a WAV both give false.
		assertFalse(host.call("ConverToMp3", FREObject.newObject("wav"), mp3).getAsBool());
		assertFalse(host.call("ConverToMp3", new FREByteArray("not a wav file at all".getBytes()), mp3).getAsBool());
	}

	@Test
	public void streamingEncoderGivesMp3Frames() {
		LameWrapper lame = new LameWrapper();
		lame.init(44100, 1, 44100, 64, 5);
		// Skips the 44-byte header so that only raw samples are encoded.
		byte[] frames = lame.encodebuffer(Arrays.copyOfRange(wav(), 44, 44 + 22050 * 2));
		byte[] last = new byte[7200];
		int flushed = lame.encodeflush(last);
		lame.close();
		assertTrue(flushed >= 0);
		ByteBuffer mono = ByteBuffer.allocate(frames.length + flushed).put(frames).put(last, 0, flushed);
		// flip sets the limit at the end of the written bytes, so frameSync scans only those.
		assertTrue(frameSync(mono.flip()));

		short[] stereo = new short[2 * 22050];
		for (int i = 0; i < stereo.length; i++) {
			// i / 2 gives both channels of a frame the same sample.
			stereo[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i / 2) / 44100));
		}
		// 22050 + 5512 + 7200 + 7200 = 41962 bytes, which leaves room above a quarter more than
		// the sample count.
		byte[] mp3 = new byte[22050 + 22050 / 4 + 7200 + 7200];
		lame.init(44100, 2, 44100, 128, 5);
		int encoded = lame.encodebufferinterleaved(stereo, 22050, mp3);
		assertTrue(encoded >= 0);
		last = new byte[7200];
		flushed = lame.encodeflush(last);
		lame.close();
		assertTrue(frameSync(ByteBuffer.allocate(encoded + flushed).put(mp3, 0, encoded).put(last, 0, flushed).flip()));
	}
}
