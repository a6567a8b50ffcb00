package tun2socks;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Stand-in for tun2socks, a native program that can't be had here: it listens on the local
 * socket path that the VPN service gives it and takes the VPN interface's descriptor that the
 * service sends there. It forwards no packets.
 */
public final class Tun2socks {
    private final String socketPath;
    private volatile LocalServerSocket server;

    public Tun2socks(String socketPath) {
        this.socketPath = socketPath;
    }

    public void start() {
        Thread thread = new Thread(this::listen, "tun2socks");
        thread.setDaemon(true);
        thread.start();
    }

    private void listen() {
        try {
            LocalSocket bound = new LocalSocket();
            bound.bind(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
            server = new LocalServerSocket(bound.getFileDescriptor());
            LocalSocket client = server.accept();
            client.getInputStream().read();
            FileDescriptor[] descriptors = client.getAncillaryFileDescriptors();
            System.out.println("tun2socks: took " + (descriptors == null ? 0 : descriptors.length) + " descriptor(s)");
            client.close();
        } catch (IOException | RuntimeException | LinkageError e) {
            System.err.println("tun2socks: " + e);
        }
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
