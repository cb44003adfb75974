package whisper;

import app.binaryprotocol.BinaryProtocol;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.thrift.transport.TSocket;

import protocol.Protocol;

/**
 * Part of the stand-in for Amazon's WhisperPlay/WhisperLink platform (not served): a Thrift
 * server on a free loopback port. Each connection starts with the service id the caller wants
 * (as ServiceConnection writes it), then carries calls until the caller closes it.
 */
public abstract class LoopbackServer {
    private ServerSocket server;

    public final synchronized void start() throws IOException {
        this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final ServerSocket socket = this.server;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        Thread call = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, getClass().getSimpleName() + "-call");
                        call.setDaemon(true);
                        call.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public final synchronized void stop() {
        if (this.server != null) {
            try {
                this.server.close();
            } catch (IOException e) {
                // already closed
            }
            this.server = null;
        }
    }

    public final synchronized String getAddress() {
        return this.server.getInetAddress().getHostAddress();
    }

    public final synchronized int getPort() {
        return this.server.getLocalPort();
    }

    private void serve(Socket client) {
        TSocket transport = null;
        try {
            transport = new TSocket(client);
            Protocol protocol = new BinaryProtocol(transport);
            String serviceId = protocol.readString();
            while (call(serviceId, protocol)) {
            }
        } catch (Exception e) {
            // the caller closed the connection
        } finally {
            if (transport != null) {
                transport.close();
            }
        }
    }

    /**
     * Answers one call for serviceId; false ends the connection.
     */
    protected abstract boolean call(String serviceId, Protocol protocol) throws Exception;
}
