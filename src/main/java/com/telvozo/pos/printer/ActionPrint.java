/*
 * Sends a ticket's bytes to a printer on a SwingWorker background thread, then reports any failure
 * on the event thread. doInBackground turns the ticket's list of integers into bytes. It writes
 * them to TCP port 9100 at the address, or, for a USB or serial printer, to the address used as a
 * file path. done then fetches the result. If the send threw, it logs the error and shows a red
 * notification for three seconds.
 */
package com.telvozo.pos.printer;

import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

/**
 * Sends a ticket's bytes to a printer in the background: over the network to port 9100, or to
 * the device file of a USB or serial printer. A failed send shows a notification.
 */
public class ActionPrint extends SwingWorker<Void, Void> {

    private static final int PORT = 9100;
    private static final int CONNECT_TIMEOUT = 5000;

    private final String address;
    private final String name;
    private final boolean usb;
    private final boolean serial;
    private final boolean network;
    /**
     * This is the ticket's own list, not a copy, and it is read in the background when the task
     * runs.
     */
    private final List<Integer> bytes;
    private final String errorMessage;
    private final String errorMessageFormat;

    public ActionPrint(String address, String name, boolean usb, boolean serial, boolean network, Ticket2 ticket, String errorMessage, String errorMessageFormat) {
        this.address = address;
        this.name = name;
        this.usb = usb;
        this.serial = serial;
        this.network = network;
        this.bytes = ticket.bytes;
        this.errorMessage = errorMessage;
        this.errorMessageFormat = errorMessageFormat;
    }

    public ActionPrint(String address, String name, boolean usb, boolean serial, boolean network, Ticket ticket, String errorMessage, String errorMessageFormat) {
        // Converts the ticket with toTicket2 and then delegates to the other constructor.
        this(address, name, usb, serial, network, ticket.toTicket2(), errorMessage, errorMessageFormat);
    }

    @Override
    protected Void doInBackground() throws IOException {
        byte[] data = new byte[bytes.size()];
        for (int i = 0; i < data.length; i++) {
            // Keeps the low eight bits of each value, so 27 stays 27 and 300 becomes 44.
            data[i] = (byte) (bytes.get(i) & 0xFF);
        }
        // network is checked first and wins when several flags are set; with no flag set, nothing
        // is sent and done sees no error.
        if (network) {
            try (Socket socket = new Socket()) {
                // The connection attempt gives up after 5 seconds.
                socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT);
                socket.getOutputStream().write(data);
            }
        } else if (usb || serial) {
            try (OutputStream out = new FileOutputStream(address)) {
                out.write(data);
            }
        }
        return null;
    }

    @Override
    protected void done() {
        // get rethrows any failure from doInBackground wrapped in an ExecutionException, so
        // ex.getCause is the error that the send threw.
        try {
            get();
        } catch (Exception ex) {
            System.err.println("Impression sur " + name + " (" + address + ") : " + ex.getCause());
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, errorMessage + " : " + errorMessageFormat, 3000, NPosition.BOTTOM_RIGHT);
        }
    }
}
