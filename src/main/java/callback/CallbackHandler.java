/*
 * start binds a loopback server socket on a free port. It then gives each AbstractDeviceCallback a
 * description that points at that socket and starts a daemon accept thread. Each accepted
 * connection gets its own daemon thread, which reads a service id string and finds the callback
 * whose description carries that id. That callback gets a fresh processor, which answers calls
 * until it stops or the connection fails. stop closes the socket, which ends the accept loop;
 * connections already open keep running. start and stop are synchronized on the handler and share
 * the server field.
 */
package callback;

import android.util.Log;

import app.binaryprotocol.BinaryProtocol;
import app.common.DeviceRegistry;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceCallback;
import app.discovery.Route;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.apache.thrift.transport.TSocket;

import protocol.Protocol;
import rpc.RequestProcessor;

/**
 * Serves a set of callbacks on one loopback socket. A caller first writes the callback's service
 * id (as ServiceConnection does), then its calls, which the callback's processor answers.
 */
public final class CallbackHandler {
    public final List<Callback> callbacks;
    private ServerSocket server;

    public CallbackHandler(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Opens the socket and gives each ServiceCallback its description: the local device with an
     * "inet" route to this socket, and a service id of its own.
     */
    public final synchronized void start() throws IOException {
        // Port 0 lets the system pick a free port, and binding to loopback keeps other hosts from
        // reaching the socket; 50 is the backlog of pending connections.
        this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Device local = DeviceRegistry.getLocalDevice();
        // A new device carrying only the local name and id, so the only route it has is the inet
        // one added next.
        Device device = new Device(local.name, local.id);
        device.putRoute(new Route(this.server.getInetAddress().getHostAddress(), this.server.getLocalPort()), "inet");
        for (int i = 0; i < this.callbacks.size(); i++) {
            Callback callback = this.callbacks.get(i);
            if (callback instanceof AbstractDeviceCallback) {
                // The id joins this handler's identity hash in hex with the callback's index, so
                // index 2 gives callback_<hex>_2; callbacks of other types get no description, and
                // serve never matches them.
                ServiceDescription service = new ServiceDescription("callback_" + Integer.toHexString(System.identityHashCode(this)) + "_" + i);
                ((AbstractDeviceCallback) callback).description = new DeviceCallback(service, device);
            }
        }
        // Kept in a final local so the accept thread holds this socket even after stop sets the
        // field to null.
        final ServerSocket socket = this.server;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                accept(socket);
            }
        }, "CallbackHandler");
        thread.setDaemon(true);
        thread.start();
    }

    public final synchronized void stop() {
        if (this.server != null) {
            try {
                this.server.close();
            } catch (IOException e) {
                Log.e("CallbackHandler", "close", e);
            }
            this.server = null;
        }
    }

    private void accept(ServerSocket socket) {
        // Once stop closes the socket, accept throws and the catch below returns, ending the
        // thread.
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "CallbackHandler-call");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        TSocket transport = null;
        try {
            transport = new TSocket(client);
            Protocol protocol = new BinaryProtocol(transport);
            // The first thing a caller sends is the service id; everything after it is calls for
            // that service.
            String serviceId = protocol.readString();
            RequestProcessor processor = null;
            for (Callback callback : this.callbacks) {
                // The loop does not stop at a match, so if several callbacks carried the same id
                // the last one would serve.
                if (callback instanceof ServiceCallback && ((ServiceCallback) callback).getDescription() != null
                        && serviceId.equals(((ServiceCallback) callback).getDescription().callbackService.serviceId)) {
                    processor = callback.createProcessor();
                }
            }
            if (processor == null) {
                Log.e("CallbackHandler", "No callback for " + serviceId);
                return;
            }
            // Calls on one connection are handled one after another, until process returns false
            // or throws.
            while (processor.process(protocol, protocol)) {
            }
        } catch (Exception e) {
            // The caller closed the connection.
        } finally {
            if (transport != null) {
                transport.close();
            }
        }
    }
}
