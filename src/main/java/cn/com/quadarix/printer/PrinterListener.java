/*
 * Empty callback interface, registered through Printer.setPrinterListener.
 */
package cn.com.quadarix.printer;

public interface PrinterListener {
}
