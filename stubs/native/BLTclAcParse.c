/*
 * Stand-in for the purifier maker's native parse library libBLTclAcParse (not to be had here).
 * It serves the three purifier members of com.norvidor.parse.tclac.BLTclAcParse that the app
 * calls, in this project's own frame format (stubs/java/purifier/WaterPurifier.java follows it):
 *   query   AA 01
 *   command AA 02 errorCode whichFilterReset whichFilterCurCleanInspection whichThirtyFilterDisplay
 *   status  AA 81 mode error producttype, then seven 2-byte values high byte first, then
 *           threeFilterType (20 bytes)
 * The AC members have no caller and are left out.
 */
#include <jni.h>

static jbyteArray toArray(JNIEnv *env, const jbyte *bytes, jsize length) {
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, bytes);
    return array;
}

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_parse_tclac_BLTclAcParse_getWaterPurifierInfoBytes(JNIEnv *env, jobject self) {
    const jbyte query[] = {(jbyte) 0xAA, 0x01};
    return toArray(env, query, 2);
}

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_parse_tclac_BLTclAcParse_setWaterPurifierInfoBytes(JNIEnv *env, jobject self,
        jint errorCode, jint whichFilterReset, jint whichFilterCurCleanInspection,
        jint whichThirtyFilterDisplay) {
    const jbyte command[] = {(jbyte) 0xAA, 0x02, (jbyte) errorCode, (jbyte) whichFilterReset,
            (jbyte) whichFilterCurCleanInspection, (jbyte) whichThirtyFilterDisplay};
    return toArray(env, command, 6);
}

JNIEXPORT jobject JNICALL
Java_com_norvidor_parse_tclac_BLTclAcParse_paserWaterPurifierInfo(JNIEnv *env, jobject self,
        jbyteArray data) {
    static const char *byteFields[] = {"mode", "error", "producttype"};
    static const char *shortFields[] = {"clearwaterTDS", "inflowTDS", "filterOneUserTime",
            "filterTwoUserTime", "filterThreeUserTime", "filterFourUserTime", "filterFiveUserTime"};
    unsigned char frame[20];
    if (data == NULL || (*env)->GetArrayLength(env, data) < 20) {
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, 0, 20, (jbyte *) frame);
    if (frame[0] != 0xAA || frame[1] != 0x81) {
        return NULL;
    }
    jclass type = (*env)->FindClass(env, "com/norvidor/parse/tclac/WaterPurifierInfo");
    jobject info = (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V"));
    for (int i = 0; i < 3; i++) {
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, type, byteFields[i], "I"), frame[2 + i]);
    }
    for (int i = 0; i < 7; i++) {
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, type, shortFields[i], "I"),
                frame[5 + 2 * i] << 8 | frame[6 + 2 * i]);
    }
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, type, "threeFilterType", "I"), frame[19]);
    return info;
}
