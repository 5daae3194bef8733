/*
 * libmagiceraser: the native mask operations behind com.talrovan.magiceraser.utils.MaskUtil.
 *
 * Pixels travel through Bitmap's own Java methods (getPixels, createBitmap), so the library needs
 * JNI alone. A mask pixel is "set" when its alpha is above zero; masks made here are ALPHA_8 with
 * alpha 255 where set and 0 elsewhere, except monoToAlpha's: ARGB_8888 black with the alpha, since
 * the cutout draws it in SRC mode to copy its alpha (an ALPHA_8 one would only cover).
 *
 * Run-length layout: the runs alternate, starting with a run of clear pixels (which may be 0 long),
 * in row-major order; each run is its length as a 4-byte big-endian unsigned integer. The runs of a
 * w x h mask add up to w * h.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static jclass bitmapClass(JNIEnv *env) {
    return (*env)->FindClass(env, "android/graphics/Bitmap");
}

static jint bitmapWidth(JNIEnv *env, jobject bitmap) {
    jmethodID m = (*env)->GetMethodID(env, bitmapClass(env), "getWidth", "()I");
    return (*env)->CallIntMethod(env, bitmap, m);
}

static jint bitmapHeight(JNIEnv *env, jobject bitmap) {
    jmethodID m = (*env)->GetMethodID(env, bitmapClass(env), "getHeight", "()I");
    return (*env)->CallIntMethod(env, bitmap, m);
}

/* The bitmap scaled to w x h, or the bitmap itself when it already has that size. */
static jobject scaledTo(JNIEnv *env, jobject bitmap, jint w, jint h) {
    if (bitmapWidth(env, bitmap) == w && bitmapHeight(env, bitmap) == h) {
        return bitmap;
    }
    jclass cls = bitmapClass(env);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "createScaledBitmap",
            "(Landroid/graphics/Bitmap;IIZ)Landroid/graphics/Bitmap;");
    return (*env)->CallStaticObjectMethod(env, cls, m, bitmap, w, h, JNI_TRUE);
}

/* The ARGB pixels of the bitmap, row-major; the caller frees them. */
static jint *readPixels(JNIEnv *env, jobject bitmap, jint w, jint h) {
    jintArray array = (*env)->NewIntArray(env, w * h);
    jmethodID m = (*env)->GetMethodID(env, bitmapClass(env), "getPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, m, array, 0, w, 0, 0, w, h);
    jint *pixels = malloc(sizeof(jint) * (size_t) w * h);
    (*env)->GetIntArrayRegion(env, array, 0, w * h, pixels);
    (*env)->DeleteLocalRef(env, array);
    return pixels;
}

/* A new bitmap of the given config ("ARGB_8888" or "ALPHA_8") holding the pixels. */
static jobject makeBitmap(JNIEnv *env, const jint *pixels, jint w, jint h, const char *config) {
    jclass configClass = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    jfieldID f = (*env)->GetStaticFieldID(env, configClass, config, "Landroid/graphics/Bitmap$Config;");
    jobject configValue = (*env)->GetStaticObjectField(env, configClass, f);
    jclass cls = bitmapClass(env);
    jmethodID create = (*env)->GetStaticMethodID(env, cls, "createBitmap",
            "(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    jobject bitmap = (*env)->CallStaticObjectMethod(env, cls, create, w, h, configValue);
    jintArray array = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, array, 0, w * h, pixels);
    jmethodID set = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, set, array, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, array);
    return bitmap;
}

static int isSet(jint pixel) {
    return ((uint32_t) pixel >> 24) != 0;
}

JNIEXPORT jobject JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeCombineOriginalAndFilled(
        JNIEnv *env, jclass clazz, jobject original, jobject filled, jobject mask) {
    jint w = bitmapWidth(env, original), h = bitmapHeight(env, original);
    jint *orig = readPixels(env, original, w, h);
    jint *fill = readPixels(env, scaledTo(env, filled, w, h), w, h);
    jint *weight = readPixels(env, scaledTo(env, mask, w, h), w, h);
    for (jint i = 0; i < w * h; i++) {
        uint32_t a = (uint32_t) weight[i] >> 24;
        uint32_t o = (uint32_t) orig[i], f = (uint32_t) fill[i], out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            uint32_t co = (o >> shift) & 0xFF, cf = (f >> shift) & 0xFF;
            out |= ((co * (255 - a) + cf * a + 127) / 255) << shift;
        }
        orig[i] = (jint) out;
    }
    jobject result = makeBitmap(env, orig, w, h, "ARGB_8888");
    free(orig);
    free(fill);
    free(weight);
    return result;
}

JNIEXPORT jobject JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeCutout(JNIEnv *env, jclass clazz, jobject src) {
    jint w = bitmapWidth(env, src), h = bitmapHeight(env, src);
    jint *pixels = readPixels(env, src, w, h);
    jint left = w, top = h, right = 0, bottom = 0;
    for (jint y = 0; y < h; y++) {
        for (jint x = 0; x < w; x++) {
            if (isSet(pixels[y * w + x])) {
                if (x < left) left = x;
                if (y < top) top = y;
                if (x + 1 > right) right = x + 1;
                if (y + 1 > bottom) bottom = y + 1;
            }
        }
    }
    free(pixels);
    if (right == 0) {
        left = top = 0;
    }
    jclass rectClass = (*env)->FindClass(env, "android/graphics/Rect");
    jmethodID ctor = (*env)->GetMethodID(env, rectClass, "<init>", "(IIII)V");
    return (*env)->NewObject(env, rectClass, ctor, left, top, right, bottom);
}

JNIEXPORT jobject JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeDilate(JNIEnv *env, jclass clazz, jobject mask) {
    jint w = bitmapWidth(env, mask), h = bitmapHeight(env, mask);
    jint *pixels = readPixels(env, mask, w, h);
    /* A square grown by about a 200th of the longer side, and by at least 2 pixels. */
    jint radius = (w > h ? w : h) / 200;
    if (radius < 2) radius = 2;
    unsigned char *rows = calloc((size_t) w * h, 1);
    for (jint y = 0; y < h; y++) {
        for (jint x = 0; x < w; x++) {
            if (!isSet(pixels[y * w + x])) continue;
            jint x0 = x - radius < 0 ? 0 : x - radius, x1 = x + radius >= w ? w - 1 : x + radius;
            for (jint i = x0; i <= x1; i++) rows[y * w + i] = 1;
        }
    }
    for (jint y = 0; y < h; y++) {
        for (jint x = 0; x < w; x++) {
            jint set = 0;
            jint y0 = y - radius < 0 ? 0 : y - radius, y1 = y + radius >= h ? h - 1 : y + radius;
            for (jint j = y0; j <= y1 && !set; j++) set = rows[j * w + x];
            pixels[y * w + x] = set ? (jint) 0xFF000000 : 0;
        }
    }
    free(rows);
    jobject result = makeBitmap(env, pixels, w, h, "ALPHA_8");
    free(pixels);
    return result;
}

JNIEXPORT jobject JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeMonoToAlpha(JNIEnv *env, jclass clazz, jobject mono) {
    jint w = bitmapWidth(env, mono), h = bitmapHeight(env, mono);
    jint *pixels = readPixels(env, mono, w, h);
    for (jint i = 0; i < w * h; i++) {
        uint32_t p = (uint32_t) pixels[i];
        uint32_t luma = (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
        uint32_t alpha = luma * (p >> 24) / 255;
        pixels[i] = (jint) (alpha << 24);
    }
    jobject result = makeBitmap(env, pixels, w, h, "ARGB_8888");
    free(pixels);
    return result;
}

JNIEXPORT jobject JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeRunLengthDecode(
        JNIEnv *env, jclass clazz, jbyteArray rle, jint width, jint height) {
    jsize length = (*env)->GetArrayLength(env, rle);
    jbyte *bytes = (*env)->GetByteArrayElements(env, rle, NULL);
    jint total = width * height;
    jint *pixels = calloc((size_t) total, sizeof(jint));
    jint position = 0;
    int set = 0;
    for (jsize i = 0; i + 4 <= length && position < total; i += 4, set = !set) {
        const unsigned char *b = (const unsigned char *) bytes + i;
        uint32_t run = ((uint32_t) b[0] << 24) | ((uint32_t) b[1] << 16) | ((uint32_t) b[2] << 8) | b[3];
        if (run > (uint32_t) (total - position)) run = (uint32_t) (total - position);
        if (set) {
            for (uint32_t k = 0; k < run; k++) pixels[position + k] = (jint) 0xFF000000;
        }
        position += (jint) run;
    }
    (*env)->ReleaseByteArrayElements(env, rle, bytes, JNI_ABORT);
    jobject result = makeBitmap(env, pixels, width, height, "ALPHA_8");
    free(pixels);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_talrovan_magiceraser_utils_MaskUtil_nativeRunLengthEncode(JNIEnv *env, jclass clazz, jobject mask) {
    jint w = bitmapWidth(env, mask), h = bitmapHeight(env, mask);
    jint *pixels = readPixels(env, mask, w, h);
    jint total = w * h;
    /* At most one run per pixel, plus the leading clear run. */
    unsigned char *out = malloc(4 * ((size_t) total + 1));
    size_t length = 0;
    int set = 0;
    jint position = 0;
    while (position < total || length == 0) {
        jint start = position;
        while (position < total && isSet(pixels[position]) == set) position++;
        uint32_t run = (uint32_t) (position - start);
        out[length++] = (unsigned char) (run >> 24);
        out[length++] = (unsigned char) (run >> 16);
        out[length++] = (unsigned char) (run >> 8);
        out[length++] = (unsigned char) run;
        set = !set;
    }
    free(pixels);
    jbyteArray result = (*env)->NewByteArray(env, (jsize) length);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) length, (const jbyte *) out);
    free(out);
    return result;
}
