/* Stand-in for the game's native engine, which is not rebuilt: it receives
 * WebViewWrapper's four native callbacks and prints each, with its arguments, to stderr. */
#include <jni.h>
#include <stdio.h>

static const char *utf(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : "(null)";
}

static void release(JNIEnv *env, jstring s, const char *chars)
{
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, chars);
}

static void print(JNIEnv *env, const char *event, jstring url)
{
	const char *chars = utf(env, url);
	fprintf(stderr, "engine: %s %s\n", event, chars);
	release(env, url, chars);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_mobile_webview_WebViewWrapper_onLoadResource(JNIEnv *env, jclass cls, jstring url)
{
	print(env, "onLoadResource", url);
}

JNIEXPORT jboolean JNICALL Java_ru_pelraro_games_mobile_webview_WebViewWrapper_onPageLoadStart(JNIEnv *env, jclass cls, jstring url)
{
	print(env, "onPageLoadStart", url);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_mobile_webview_WebViewWrapper_onPageLoadComplete(JNIEnv *env, jclass cls, jstring url)
{
	print(env, "onPageLoadComplete", url);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_mobile_webview_WebViewWrapper_onError(JNIEnv *env, jclass cls, jint errorCode, jstring description, jstring failingUrl)
{
	const char *d = utf(env, description), *u = utf(env, failingUrl);
	fprintf(stderr, "engine: onError %d %s %s\n", (int) errorCode, d, u);
	release(env, description, d);
	release(env, failingUrl, u);
}
