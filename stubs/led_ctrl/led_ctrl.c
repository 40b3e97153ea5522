/*
 * Stand-in for the board's LED driver (led_ctrl): there is no LED here, so each call of
 * LEDContral.parallelLED is printed as one line through the JVM's System.out,
 * e.g. "LED 0x10 on" or "LED 0x08 off" (status 1 lights the LED, -1 puts it out).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_cn_com_brivotia_watchdog_LEDContral_parallelLED(JNIEnv *env, jobject self,
                                                                          jint mask, jint status)
{
    char line[32];
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");

    snprintf(line, sizeof line, "LED 0x%02x %s", (unsigned) mask, status == 1 ? "on" : "off");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}
