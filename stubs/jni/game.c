/* Stand-in for the C++ game's native library: each callback prints what it received through System.err. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *format, ...) {
  char line[1024];
  va_list args;
  va_start(args, format);
  vsnprintf(line, sizeof line, format, args);
  va_end(args);
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jobject err = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
  jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
  (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeGetFreeCrystal(JNIEnv *env, jobject self, jint value) {
  print(env, "nativeGetFreeCrystal %d", value);
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeOnBuy(JNIEnv *env, jobject self, jstring product,
    jstring orderId, jint crystal) {
  const char *p = (*env)->GetStringUTFChars(env, product, 0), *o = (*env)->GetStringUTFChars(env, orderId, 0);
  print(env, "nativeOnBuy %s %s %d", p, o, crystal);
  (*env)->ReleaseStringUTFChars(env, product, p);
  (*env)->ReleaseStringUTFChars(env, orderId, o);
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeQuitGame(JNIEnv *env, jobject self) {
  print(env, "nativeQuitGame");
}
