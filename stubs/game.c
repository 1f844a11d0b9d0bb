/* Stand-in for the native game library "game" (the Cocos2d-x game, outside code): it takes
 * MainActivity's purchase calls and reports each one to the Android log, tag "game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_games_rdcw230_MainActivity_buyHeartSuccess(JNIEnv *env, jclass cls, jint heartUp) {
    char text[32];
    snprintf(text, sizeof text, "buyHeartSuccess %d", (int) heartUp);
    report(env, text);
}

JNIEXPORT void JNICALL Java_com_games_rdcw230_MainActivity_buyHeartMaxSuccess(JNIEnv *env, jclass cls) {
    report(env, "buyHeartMaxSuccess");
}

JNIEXPORT void JNICALL Java_com_games_rdcw230_MainActivity_buyGoldSuccess(JNIEnv *env, jclass cls, jint gold) {
    char text[32];
    snprintf(text, sizeof text, "buyGoldSuccess %d", (int) gold);
    report(env, text);
}
