// Stand-in for the app's native library: ResultActivity.a() returns the YouTube API key from the
// "youtube.apiKey" system property (null when unset). The library holds no key.
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_tallavia_MusicRecognizer_ResultActivity_a(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "youtube.apiKey"));
}
