/* Stand-in for the C++ game's native library: AppActivity's three callbacks each print one line with what
   they received, through System.err (native stdout would corrupt Surefire's channel). */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *line) {
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jobject err = (*env)->GetStaticObjectField(env, system,
      (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
  (*env)->CallVoidMethod(env, err, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println",
      "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeGetFreeCrystal(JNIEnv *env, jobject self, jint value) {
  char line[64];
  snprintf(line, sizeof line, "nativeGetFreeCrystal %d", value);
  print(env, line);
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeOnBuy(JNIEnv *env, jobject self, jstring product,
    jstring purchaseData, jint crystal) {
  const char *productChars = (*env)->GetStringUTFChars(env, product, NULL);
  const char *dataChars = (*env)->GetStringUTFChars(env, purchaseData, NULL);
  char line[512];
  snprintf(line, sizeof line, "nativeOnBuy %s %s %d", productChars, dataChars, crystal);
  (*env)->ReleaseStringUTFChars(env, product, productChars);
  (*env)->ReleaseStringUTFChars(env, purchaseData, dataChars);
  print(env, line);
}

JNIEXPORT void JNICALL Java_com_ky_jellyboom_AppActivity_nativeQuitGame(JNIEnv *env, jobject self) {
  print(env, "nativeQuitGame");
}
