/*
 * JNI glue for com.tencent.msdkane.LameWrapper over the system libmp3lame.
 * wavConvertToMp3 parses an in-memory RIFF/WAVE file (PCM, 16-bit, mono or stereo) and
 * encodes it to MP3. init, encodebufferinterleaved, encodebuffer, encodeflush and close
 * drive one streaming encoder, which the glue keeps (a second init replaces the first).
 * Assumes a little-endian host (the WAV samples are little-endian).
 */
#include <jni.h>
#include <lame/lame.h>
#include <stdlib.h>
#include <string.h>

static lame_global_flags *encoder;

static unsigned rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned long rd32(const unsigned char *p)
{
    return p[0] | (p[1] << 8) | ((unsigned long)p[2] << 16) | ((unsigned long)p[3] << 24);
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_msdkane_LameWrapper_wavConvertToMp3(JNIEnv *env, jobject thiz, jbyteArray wav)
{
    jbyteArray result = NULL;
    jbyte *bytes;
    const unsigned char *buf, *data = NULL;
    size_t len, pos, data_len = 0, nsamples, mp3_size;
    unsigned channels = 0, bits = 0, format = 0;
    unsigned long rate = 0;
    int have_fmt = 0, n;
    short *pcm;
    unsigned char *mp3;
    lame_global_flags *gf;

    (void)thiz;
    if (wav == NULL)
        return NULL;
    len = (size_t)(*env)->GetArrayLength(env, wav);
    if (len < 12)
        return NULL;
    bytes = (*env)->GetByteArrayElements(env, wav, NULL);
    if (bytes == NULL)
        return NULL;
    buf = (const unsigned char *)bytes;
    if (memcmp(buf, "RIFF", 4) != 0 || memcmp(buf + 8, "WAVE", 4) != 0)
        goto release;

    /* Walk the chunks after the 12-byte RIFF header; chunk bodies are padded to even size. */
    for (pos = 12; len - pos >= 8 && (!have_fmt || data == NULL);) {
        const unsigned char *id = buf + pos;
        size_t size = (size_t)rd32(buf + pos + 4), avail = len - pos - 8;
        if (memcmp(id, "fmt ", 4) == 0 && size >= 16 && avail >= 16) {
            format = rd16(id + 8);
            channels = rd16(id + 10);
            rate = rd32(id + 12);
            bits = rd16(id + 22);
            have_fmt = 1;
        } else if (memcmp(id, "data", 4) == 0) {
            data = id + 8;
            data_len = size < avail ? size : avail;   /* tolerate a truncated last chunk */
        }
        if (size >= avail)
            break;
        pos += 8 + size + (size & 1);
    }
    if (!have_fmt || data == NULL || format != 1 || bits != 16
        || (channels != 1 && channels != 2) || rate == 0 || rate > 0x7fffffffUL)
        goto release;

    nsamples = data_len / (2 * channels);           /* samples per channel */
    pcm = malloc(nsamples * channels * sizeof(short) + 1);
    if (pcm == NULL)
        goto release;
    memcpy(pcm, data, nsamples * channels * sizeof(short));
    (*env)->ReleaseByteArrayElements(env, wav, bytes, JNI_ABORT);
    bytes = NULL;

    /* LAME's worst case for encode (1.25 * samples + 7200), plus 7200 for the flush. */
    mp3_size = nsamples + nsamples / 4 + 7200 + 7200;
    mp3 = malloc(mp3_size);
    gf = lame_init();
    if (mp3 != NULL && gf != NULL) {
        lame_set_in_samplerate(gf, (int)rate);
        lame_set_num_channels(gf, (int)channels);
        if (channels == 1)
            lame_set_mode(gf, MONO);
        if (lame_init_params(gf) >= 0) {
            if (channels == 1)
                n = lame_encode_buffer(gf, pcm, pcm, (int)nsamples, mp3, (int)mp3_size);
            else
                n = lame_encode_buffer_interleaved(gf, pcm, (int)nsamples, mp3, (int)mp3_size);
            if (n >= 0) {
                int f = lame_encode_flush(gf, mp3 + n, (int)mp3_size - n);
                if (f >= 0) {
                    n += f;
                    result = (*env)->NewByteArray(env, n);
                    if (result != NULL)
                        (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *)mp3);
                }
            }
        }
    }
    if (gf != NULL)
        lame_close(gf);
    free(mp3);
    free(pcm);

release:
    if (bytes != NULL)
        (*env)->ReleaseByteArrayElements(env, wav, bytes, JNI_ABORT);
    return result;
}

JNIEXPORT void JNICALL
Java_com_tencent_msdkane_LameWrapper_init(JNIEnv *env, jobject thiz, jint inSampleRate,
        jint outChannel, jint outSampleRate, jint outBitrate, jint quality)
{
    (void)env;
    (void)thiz;
    lame_close(encoder);
    encoder = lame_init();
    lame_set_in_samplerate(encoder, inSampleRate);
    lame_set_num_channels(encoder, outChannel);
    if (outChannel == 1)
        lame_set_mode(encoder, MONO);
    lame_set_out_samplerate(encoder, outSampleRate);
    lame_set_brate(encoder, outBitrate);
    lame_set_quality(encoder, quality);
    lame_init_params(encoder);
}

JNIEXPORT jint JNICALL
Java_com_tencent_msdkane_LameWrapper_encodebufferinterleaved(JNIEnv *env, jobject thiz,
        jshortArray pcm, jint samples, jbyteArray mp3buf)
{
    jshort *in = (*env)->GetShortArrayElements(env, pcm, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_buffer_interleaved(encoder, in, samples, (unsigned char *)out,
                                           (*env)->GetArrayLength(env, mp3buf));

    (void)thiz;
    (*env)->ReleaseShortArrayElements(env, pcm, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

/* buffer_l is one channel of 16-bit PCM; a stereo encoder gets it on both channels. */
JNIEXPORT jbyteArray JNICALL
Java_com_tencent_msdkane_LameWrapper_encodebuffer(JNIEnv *env, jobject thiz, jbyteArray buffer_l)
{
    jbyteArray result = NULL;
    int len = (*env)->GetArrayLength(env, buffer_l), nsamples = len / 2, n;
    int mp3_size = nsamples + nsamples / 4 + 7200;
    short *pcm = malloc((size_t)len + 1);
    unsigned char *mp3 = malloc((size_t)mp3_size);

    (void)thiz;
    if (pcm != NULL && mp3 != NULL) {
        (*env)->GetByteArrayRegion(env, buffer_l, 0, len, (jbyte *)pcm);
        n = lame_encode_buffer(encoder, pcm, pcm, nsamples, mp3, mp3_size);
        if (n >= 0) {
            result = (*env)->NewByteArray(env, n);
            if (result != NULL)
                (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *)mp3);
        }
    }
    free(mp3);
    free(pcm);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_tencent_msdkane_LameWrapper_encodeflush(JNIEnv *env, jobject thiz, jbyteArray mp3buf)
{
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_flush(encoder, (unsigned char *)out, (*env)->GetArrayLength(env, mp3buf));

    (void)thiz;
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT void JNICALL
Java_com_tencent_msdkane_LameWrapper_close(JNIEnv *env, jobject thiz)
{
    (void)env;
    (void)thiz;
    lame_close(encoder);
    encoder = NULL;
}
