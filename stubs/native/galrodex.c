/* Stand-in for the native Mono boot library that com.galrodex.dodlib.DodNative loads
 * (libgalrodex.so): no Mono runtime here. It keeps the assemblies it is asked to add and reports
 * the setup it would run. */
#include <jni.h>
#include <stdio.h>

static int dll_count = 0;

JNIEXPORT jint JNICALL Java_com_galrodex_dodlib_DodNative_SetupNative(JNIEnv *env, jobject self,
                                                                     jstring abDir, jint external) {
    const char *dir = (*env)->GetStringUTFChars(env, abDir, NULL);
    fprintf(stderr, "[galrodex] setup: assemblies from %s (%s)\n", dir, external ? "external data" : "package");
    (*env)->ReleaseStringUTFChars(env, abDir, dir);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_galrodex_dodlib_DodNative_DestroyNative(JNIEnv *env, jobject self) {
    fprintf(stderr, "[galrodex] destroy: %d assemblies\n", dll_count);
    dll_count = 0;
    return 0;
}

JNIEXPORT void JNICALL Java_com_galrodex_dodlib_DodNative_AddMonoDll(JNIEnv *env, jobject self, jstring name) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    dll_count++;
    fprintf(stderr, "[galrodex] assembly %s\n", n);
    (*env)->ReleaseStringUTFChars(env, name, n);
}
