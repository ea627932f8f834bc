/*
 * Empty callback interface, registered through Printer.setPrinterStatusListener.
 */
package cn.com.quadarix.printer;

public interface PrinterStatusListener {
}
