package com.telvozo.pos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test printer: listens on 127.0.0.1:9100 and keeps the bytes of each connection, read to its end.
 */
public class PrinterListener implements AutoCloseable {

    private final ServerSocket server;
    private final BlockingQueue<byte[]> jobs = new LinkedBlockingQueue<>();
    private final Thread thread;

    public PrinterListener() throws IOException {
        server = new ServerSocket();
        // Lets a new listener bind port 9100 right after an earlier one closed, while old
        // connections may still linger.
        server.setReuseAddress(true);
        // Bound to loopback only, on a fixed port, so two listeners open at the same time fail to
        // bind.
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9100));
        thread = new Thread(() -> {
            while (!server.isClosed()) {
                // Connections are taken one at a time; a second sender waits until the first has
                // been read.
                try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads until the sender closes its side. A job is queued only then, so a
                    // sender that keeps the connection open blocks the loop.
                    in.transferTo(out);
                    jobs.add(out.toByteArray());
                } catch (IOException ex) {
                    // closed
                }
            }
        });
        // A daemon thread, so a listener that is never closed does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The next job's bytes, or null when none arrives within five seconds.
     */
    public byte[] next() throws InterruptedException {
        return jobs.poll(5, TimeUnit.SECONDS);
    }

    /**
     * The next job as Windows-1252 text, commands included.
     */
    public String nextText() throws InterruptedException {
        byte[] job = next();
        // Windows-1252 is single-byte, so each byte becomes exactly one character and command
        // bytes keep their positions.
        return job == null ? null : new String(job, Charset.forName("Windows-1252"));
    }

    /**
     * True when no further job arrives within a second.
     */
    public boolean isIdle() throws InterruptedException {
        // A job that does arrive is taken off the queue, so call this only after the expected jobs
        // have been read.
        return jobs.poll(1, TimeUnit.SECONDS) == null;
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            // the port is free once the thread has left accept
            thread.join(5000);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so the caller still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
