/* Stand-in for the native IL2CPP hot-patch library that com.galrodex.dodlib.DodWitch loads
 * (libdod_witch.so): no Unity engine here. It reports the machine's ABI and, for DoWitchMulti,
 * says which patched library it would load in place of which, and whether that file is there. */
#include <jni.h>
#include <stdio.h>
#include <sys/utsname.h>
#include <unistd.h>

JNIEXPORT jstring JNICALL Java_com_galrodex_dodlib_DodWitch_GetArchAbi(JNIEnv *env, jobject self) {
    struct utsname u;
    const char *abi = "armeabi-v7a";
    if (uname(&u) == 0) {
        if (u.machine[0] == 'a' && u.machine[1] == 'a') abi = "arm64-v8a";          /* aarch64 */
        else if (u.machine[0] == 'x' && u.machine[1] == '8') abi = "x86_64";        /* x86_64 */
        else if (u.machine[0] == 'i') abi = "x86";
    }
    return (*env)->NewStringUTF(env, abi);
}

JNIEXPORT void JNICALL Java_com_galrodex_dodlib_DodWitch_DoWitchMulti(JNIEnv *env, jobject self,
                                                                     jobjectArray names, jobjectArray paths) {
    jsize n = (*env)->GetArrayLength(env, names);
    for (jsize i = 0; i < n; i++) {
        jstring jn = (jstring) (*env)->GetObjectArrayElement(env, names, i);
        jstring jp = (jstring) (*env)->GetObjectArrayElement(env, paths, i);
        const char *name = (*env)->GetStringUTFChars(env, jn, NULL);
        const char *path = (*env)->GetStringUTFChars(env, jp, NULL);
        fprintf(stderr, "[dod_witch] %s <- %s (%s)\n", name, path, access(path, R_OK) == 0 ? "patched" : "no patch, packaged one");
        (*env)->ReleaseStringUTFChars(env, jn, name);
        (*env)->ReleaseStringUTFChars(env, jp, path);
    }
}
