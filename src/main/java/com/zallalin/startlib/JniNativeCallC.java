/*
 * Loads the native Start library when the class loads and exposes serial open, write, read and
 * close, keyed by the descriptor that open returns.
 */
package com.zallalin.startlib;

public class JniNativeCallC {
    static {
        System.loadLibrary("Start");
    }

    //串口相关
    public native int SerialPortOpen(String devicePath, int baudRate);
    public native int SerialPortWrite(int fileDescriptor, byte data[], int len);
    public native int SerialPortRead(int fileDescriptor, byte data[], int len, int timeOut_ms);
    public native int SerialPortClose(int fileDescriptor);
 
}
