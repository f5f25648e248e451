/*
 * Stand-in for libcbir, the native image-feature engine behind com.galvovex.ebushe.mobile.FeatureExtract
 * (the real engine is not in the checkout). JNI, C. It computes a real feature vector: a colour histogram of the
 * Bitmap's pixels, 4 levels per channel (R, G, B) = 64 bins, each bin the share of pixels that fall in it
 * (the bins add up to 1). The pixels are read through the Bitmap's Java methods getWidth, getHeight and getPixels,
 * one row at a time. nativeInit returns a non-zero handle (the engine's scratch buffer), nativeRelease frees it.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libcbir.so cbir.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define LEVELS 4
#define BINS (LEVELS * LEVELS * LEVELS)

typedef struct {
	jlong counts[BINS];
} cbir_engine;

JNIEXPORT jlong JNICALL
Java_com_galvovex_ebushe_mobile_FeatureExtract_nativeInit(JNIEnv *env, jobject self)
{
	cbir_engine *engine = calloc(1, sizeof(cbir_engine));
	return (jlong) (intptr_t) engine;
}

JNIEXPORT void JNICALL
Java_com_galvovex_ebushe_mobile_FeatureExtract_nativeRelease(JNIEnv *env, jobject self, jlong handle)
{
	free((cbir_engine *) (intptr_t) handle);
}

JNIEXPORT jfloatArray JNICALL
Java_com_galvovex_ebushe_mobile_FeatureExtract_nativeExtractFeature(JNIEnv *env, jobject self, jlong handle,
		jobject bitmap)
{
	cbir_engine *engine = (cbir_engine *) (intptr_t) handle;
	jclass bitmapClass;
	jmethodID getWidth, getHeight, getPixels;
	jint width, height, y, x;
	jintArray row;
	jint *pixels;
	jlong total;
	jfloat feature[BINS];
	jfloatArray result;
	int i;

	/* no engine (init failed or released) or no image: no feature */
	if (engine == NULL || bitmap == NULL)
		return NULL;

	bitmapClass = (*env)->GetObjectClass(env, bitmap);
	getWidth = (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I");
	getHeight = (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I");
	getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
	if (getWidth == NULL || getHeight == NULL || getPixels == NULL)
		return NULL;
	width = (*env)->CallIntMethod(env, bitmap, getWidth);
	height = (*env)->CallIntMethod(env, bitmap, getHeight);

	for (i = 0; i < BINS; i++)
		engine->counts[i] = 0;
	total = 0;
	if (width > 0 && height > 0) {
		row = (*env)->NewIntArray(env, width);
		if (row == NULL)
			return NULL;
		for (y = 0; y < height; y++) {
			/* getPixels(pixels, offset, stride, x, y, width, height): one row */
			(*env)->CallVoidMethod(env, bitmap, getPixels, row, 0, width, 0, y, width, 1);
			if ((*env)->ExceptionCheck(env))
				return NULL;
			pixels = (*env)->GetIntArrayElements(env, row, NULL);
			if (pixels == NULL)
				return NULL;
			for (x = 0; x < width; x++) {
				uint32_t argb = (uint32_t) pixels[x];
				int r = ((argb >> 16) & 0xff) * LEVELS / 256;
				int g = ((argb >> 8) & 0xff) * LEVELS / 256;
				int b = (argb & 0xff) * LEVELS / 256;
				engine->counts[(r * LEVELS + g) * LEVELS + b]++;
			}
			(*env)->ReleaseIntArrayElements(env, row, pixels, JNI_ABORT);
			total += width;
		}
		(*env)->DeleteLocalRef(env, row);
	}

	for (i = 0; i < BINS; i++)
		feature[i] = total > 0 ? (jfloat) ((double) engine->counts[i] / (double) total) : 0.0f;
	result = (*env)->NewFloatArray(env, BINS);
	if (result == NULL)
		return NULL;
	(*env)->SetFloatArrayRegion(env, result, 0, BINS, feature);
	return result;
}
