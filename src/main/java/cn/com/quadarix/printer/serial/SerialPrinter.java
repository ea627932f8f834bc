/*
 * Drives a printer over a serial port through native calls. getInstance returns one shared object,
 * initDevice creates the native bridge, and openDevice stores the descriptor it returns, so these
 * calls must run in that order before any I/O. writeDevice, readDevice and IsConnect act only
 * while that descriptor is positive, and closeDevice resets it to -1.
 */
package cn.com.quadarix.printer.serial;

import android.content.Context;

import cn.com.quadarix.printer.DeviceInfo;
import cn.com.quadarix.printer.Printer;
import cn.com.quadarix.printer.PrinterListener;
import cn.com.quadarix.printer.PrinterStatusListener;

import com.zallalin.startlib.JniNativeCallC;

import java.util.ArrayList;
import java.util.List;

public class SerialPrinter extends Printer {
    /**
     * Read once when the class loads, so changing the serial.port property later has no effect on
     * this path.
     */
    private static String devicePath= System.getProperty("serial.port", "/dev/ttyS3");// 默认串口
    private static int baudRate = 9600;// 默认波特率
    private int fileDescriptor=-1;// 文件描述符
    private static SerialPrinter instance;
    private Context context;
    private JniNativeCallC jniCaller;
    /**
     * Passed to the native read as its timeOut_ms argument, so each read call may wait up to 30
     * seconds.
     */
    private static int readTimeout=30000;

    /**
     * Only the first caller's context is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static SerialPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new SerialPrinter(context);
        }
        return instance;
    }

    private SerialPrinter(Context context) {

        // Prefers the application context when one exists, so the singleton does not hold on to a
        // shorter-lived context.
        if(context.getApplicationContext()!=null){
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    @Override
    public boolean initDevice() {
        jniCaller = new JniNativeCallC();
        return true;
    }

    @Override
    public boolean dinitDevice() {
        return false;
    }

    @Override
    public boolean findDevice() {
        return false;
    }

    @Override
    public void openDevice(DeviceInfo deviceInfo) {
        // The deviceInfo argument is not used; the port path and baud rate come from the static
        // fields. Calling this before initDevice throws, because jniCaller is still null.
        fileDescriptor = jniCaller.SerialPortOpen(devicePath, baudRate);
    }

    @Override
    public boolean stopfindDevice() {
        return false;
    }

    @Override
    public int writeDevice(byte data[], int len) {
        int result = -1;
        // When no port is open the native write is skipped and -1 is returned.
        if (fileDescriptor > 0) {
            result = jniCaller.SerialPortWrite(fileDescriptor, data, len);
        }
        return result;

    }

    @Override
    public byte[] readDevice() {

        int result = -1;
        byte[] buffer = null;

        // With no open port this returns null; if the port is open but sends nothing, it returns
        // an empty array.
        if (fileDescriptor > 0) {
            int chunkLength = 1024;
            buffer = new byte[chunkLength];
            List<Byte> readList = new ArrayList<Byte>();
            // Keep reading until the port returns no more data or times out
            while ((result = this.jniCaller.SerialPortRead(fileDescriptor, buffer, chunkLength, readTimeout)) > 0) {
                // For example, reads of 1024, 200 and then 0 bytes build a 1224-byte result.
                for (int i = 0; i < result; i++) {
                    readList.add(buffer[i]);
                }
            }

            buffer = new byte[readList.size()];
            for (int i = 0; i < readList.size(); i++) {
                buffer[i] = readList.get(i).byteValue();
            }

        }

        return buffer;

    }

    @Override
    public boolean closeDevice() {
        // Resetting the descriptor makes IsConnect false and keeps later writes and reads from
        // using a closed handle.
        if (fileDescriptor > 0) {
            jniCaller.SerialPortClose(fileDescriptor);
            fileDescriptor = -1;
        }
        return false;

    }

    @Override
    public DeviceInfo getDevice(int i) {
        return null;
    }

    @Override
    public List<DeviceInfo> getDevices() {
        return null;
    }

    @Override
    public void addDevice(DeviceInfo deviceInfo) {

    }

    @Override
    public void setPrinterListener(PrinterListener listener) {

    }
    @Override
    public void setPrinterStatusListener(PrinterStatusListener listener) {

    }
    @Override
    public byte getStatus() {
        return 0;
    }
    @Override
    public boolean IsConnect() {
        return fileDescriptor > 0;
    }
}
