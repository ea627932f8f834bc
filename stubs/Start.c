/* Stands in for libStart.so, the native library behind com.zallalin.startlib.JniNativeCallC:
 * real POSIX serial I/O on a port path. */
#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>
#include <sys/select.h>

#define JNI(name) JNIEXPORT jint JNICALL Java_com_zallalin_startlib_JniNativeCallC_##name

JNI(SerialPortOpen)(JNIEnv *env, jobject self, jstring devicePath, jint baudRate) {
    const char *path = (*env)->GetStringUTFChars(env, devicePath, NULL);
    int fd = open(path, O_RDWR | O_NOCTTY);
    (*env)->ReleaseStringUTFChars(env, devicePath, path);
    struct termios tio;
    if (fd < 0 || tcgetattr(fd, &tio) != 0) {
        if (fd >= 0) close(fd);
        return -1;
    }
    cfmakeraw(&tio);
    cfsetspeed(&tio, baudRate);
    tcsetattr(fd, TCSANOW, &tio);
    return fd;
}

JNI(SerialPortWrite)(JNIEnv *env, jobject self, jint fd, jbyteArray data, jint len) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int result = write(fd, bytes, len);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return result;
}

JNI(SerialPortRead)(JNIEnv *env, jobject self, jint fd, jbyteArray data, jint len, jint timeOut_ms) {
    fd_set fds;
    FD_ZERO(&fds);
    FD_SET(fd, &fds);
    struct timeval wait = { timeOut_ms / 1000, (timeOut_ms % 1000) * 1000 };
    if (select(fd + 1, &fds, NULL, NULL, &wait) == 0) return 0;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int result = read(fd, bytes, len);
    (*env)->ReleaseByteArrayElements(env, data, bytes, result > 0 ? 0 : JNI_ABORT);
    return result;
}

JNI(SerialPortClose)(JNIEnv *env, jobject self, jint fd) {
    return close(fd);
}
