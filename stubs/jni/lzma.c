/*
 * Stand-in for the app's native library lzma (liblzma.so, loaded by NativeLibLoader's
 * loadSecondLibrary), which is not there: com.welsaro.UnLzma.unLzma, handing the work on to the
 * system's liblzma (liblzma-dev). Turns an .lzma file (LZMA_alone format, as `xz --format=lzma`
 * writes) into its content. Returns 0 when done, liblzma's error code when the data can't be
 * decoded, -1 when a file can't be read or written.
 * Built by the pom with gcc into target/native, found through java.library.path.
 */
#include <jni.h>
#include <lzma.h>

#include <stdint.h>
#include <stdio.h>

static int unlzma(FILE *in, FILE *out) {
    lzma_stream strm = LZMA_STREAM_INIT;
    lzma_ret ret = lzma_alone_decoder(&strm, UINT64_MAX);
    if (ret != LZMA_OK) {
        return ret;
    }
    uint8_t inbuf[BUFSIZ], outbuf[BUFSIZ];
    lzma_action action = LZMA_RUN;
    strm.next_out = outbuf;
    strm.avail_out = sizeof(outbuf);
    while (ret == LZMA_OK) {
        if (strm.avail_in == 0 && action == LZMA_RUN) {
            strm.next_in = inbuf;
            strm.avail_in = fread(inbuf, 1, sizeof(inbuf), in);
            if (ferror(in)) {
                lzma_end(&strm);
                return -1;
            }
            if (feof(in)) {
                action = LZMA_FINISH;
            }
        }
        ret = lzma_code(&strm, action);
        if (strm.avail_out == 0 || ret == LZMA_STREAM_END) {
            size_t n = sizeof(outbuf) - strm.avail_out;
            if (fwrite(outbuf, 1, n, out) != n) {
                lzma_end(&strm);
                return -1;
            }
            strm.next_out = outbuf;
            strm.avail_out = sizeof(outbuf);
        }
    }
    lzma_end(&strm);
    return ret == LZMA_STREAM_END ? 0 : ret;
}

JNIEXPORT jint JNICALL Java_com_welsaro_UnLzma_unLzma(JNIEnv *env, jobject self, jstring jarc, jstring jdest) {
    const char *arc = (*env)->GetStringUTFChars(env, jarc, NULL);
    const char *dest = (*env)->GetStringUTFChars(env, jdest, NULL);
    int result = -1;
    FILE *in = fopen(arc, "rb");
    if (in != NULL) {
        FILE *out = fopen(dest, "wb");
        if (out != NULL) {
            result = unlzma(in, out);
            if (fclose(out) != 0 && result == 0) {
                result = -1;
            }
        }
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, jarc, arc);
    (*env)->ReleaseStringUTFChars(env, jdest, dest);
    return result;
}
