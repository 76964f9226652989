/*
 * Stand-in for the game's native engine (libgame) and its redeem server: only the two natives
 * that JYUtils declares. rewardRequest looks the code up in stubs/redeem_codes.txt, one code a
 * line, read from the project's root, and answers through JYUtils.disRViewMsg: "true" when the
 * code is listed, "false" when it is not, "unreachable" when the file can't be read.
 * nativecloseApp stands for the engine closing.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define CODES_FILE "stubs/redeem_codes.txt"

static const char *lookUpCode(const char *code)
{
	char line[256];
	const char *answer = "false";
	FILE *codes = fopen(CODES_FILE, "r");

	if(codes == NULL)
	{
		return "unreachable";
	}
	while(fgets(line, sizeof(line), codes) != NULL)
	{
		line[strcspn(line, "\r\n")] = '\0';
		if(strcmp(line, code) == 0)
		{
			answer = "true";
			break;
		}
	}
	fclose(codes);
	return answer;
}

JNIEXPORT void JNICALL Java_com_utils_classes_JYUtils_rewardRequest(JNIEnv *env, jclass utils, jstring str)
{
	const char *code = (*env)->GetStringUTFChars(env, str, NULL);
	jstring answer = (*env)->NewStringUTF(env, lookUpCode(code));
	jmethodID disRViewMsg = (*env)->GetStaticMethodID(env, utils, "disRViewMsg", "(Ljava/lang/String;)V");

	(*env)->ReleaseStringUTFChars(env, str, code);
	(*env)->CallStaticVoidMethod(env, utils, disRViewMsg, answer);
}

JNIEXPORT void JNICALL Java_com_utils_classes_JYUtils_nativecloseApp(JNIEnv *env, jclass utils)
{
	fprintf(stderr, "engine: closed\n");
}
