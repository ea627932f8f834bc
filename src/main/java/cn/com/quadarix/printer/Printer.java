/*
 * Abstract printer contract with no behaviour of its own: subclasses set up with initDevice,
 * connect with openDevice, exchange raw bytes with writeDevice and readDevice, and disconnect with
 * closeDevice.
 */
package cn.com.quadarix.printer;

import java.util.List;

public abstract class Printer {
    public abstract boolean initDevice();
    public abstract boolean dinitDevice();
    public abstract boolean findDevice();
    public abstract void openDevice(DeviceInfo deviceInfo);
    public abstract boolean stopfindDevice();
    /**
     * The test below expects -1 while not connected and len once open.
     */
    public abstract int writeDevice(byte data[], int len);
    public abstract byte[] readDevice();
    public abstract boolean closeDevice();
    public abstract DeviceInfo getDevice(int i);
    public abstract List<DeviceInfo> getDevices();
    public abstract void addDevice(DeviceInfo deviceInfo);
    public abstract void setPrinterListener(PrinterListener listener);
    public abstract void setPrinterStatusListener(PrinterStatusListener listener);
    public abstract byte getStatus();
    public abstract boolean IsConnect();
}
