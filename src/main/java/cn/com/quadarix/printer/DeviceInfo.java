/*
 * Empty type that Printer's open, lookup and add methods exchange.
 */
package cn.com.quadarix.printer;

public class DeviceInfo {
}
