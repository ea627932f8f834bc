/*
 * Runs SerialPrinter against a socat pseudo-terminal pair whose near end comes from the
 * serial.port system property, checking that I/O fails before opening, bytes cross both ways once
 * open, and closing disconnects.
 */
package cn.com.quadarix.printer.serial;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialPrinterTest {
    @Test
    public void printsToAndReadsFromThePort() throws Exception {
        String port = System.getProperty("serial.port");
        String far = port + "-far";
        // The test plays the printer at the far end of socat's pty pair.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port,
                "pty,raw,echo=0,link=" + far).inheritIO().start();
        try {
            // Waits at most 100 × 50 ms, five seconds, for socat to create the far link.
            for (int i = 0; i < 100 && !new File(far).exists(); i++) {
                Thread.sleep(50);
            }
            SerialPrinter printer = SerialPrinter.getInstance(RuntimeEnvironment.getApplication());
            printer.initDevice();
            byte[] print = "\u001b@Hello printer\n".getBytes();
            // Not yet opened, so writeDevice returns -1 and readDevice null.
            assertEquals(-1, printer.writeDevice(print, print.length));
            assertNull(printer.readDevice());

            // The test relies on openDevice connecting with no DeviceInfo given.
            printer.openDevice(null);
            assertTrue(printer.IsConnect());
            try (RandomAccessFile printerEnd = new RandomAccessFile(far, "rw")) {
                assertEquals(print.length, printer.writeDevice(print, print.length));
                byte[] arrived = new byte[print.length];
                printerEnd.readFully(arrived);
                assertArrayEquals(print, arrived);

                byte[] reply = {0x12, 0x00};
                printerEnd.write(reply);
                assertArrayEquals(reply, printer.readDevice());
            }
            printer.closeDevice();
            assertFalse(printer.IsConnect());
        } finally {
            // Runs even when an assertion fails, so socat never outlives the test.
            socat.destroy();
        }
    }
}
