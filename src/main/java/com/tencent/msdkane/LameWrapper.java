package com.tencent.msdkane;

/**
 * JNI bindings to the native mp3lame library. The static block loads it when the class
 * initializes, before any native method is called.
 */
public class LameWrapper {

	static {
		System.loadLibrary("mp3lame");
	}

	/*
	 * 初始化 MP3 编码器
	 */
	public native void init(int inSampleRate, int outChannel, int outSampleRate,
			int outBitrate, int quality);

	/*
	 * MP3 编码，输入为左右声道交错存储的 PCM 数据
	 */
	public native int encodebufferinterleaved(short[] pcm, int samples, byte[] mp3buf);

	/*
	 * MP3 编码
	 */
	public native byte[] encodebuffer(byte[] buffer_l);

	public native int encodeflush(byte[] mp3buf);

	/*
	 * MP3 编码完成后关闭
	 */
	public native void close();
	
	
	// 将 WAV 数据转换为 MP3 数据
	public native byte[] wavConvertToMp3(byte[] wav);
}
