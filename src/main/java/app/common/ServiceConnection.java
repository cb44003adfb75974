/*
 * Opens a Thrift socket connection to one service on one device, lazily and at most once. connect
 * and waitForClient use the device's "inet" route, while getService uses the route a
 * ChannelRequest names; both open only when there is no client yet. open writes the service id in
 * binary protocol, then asks the RpcCallFactory for the client, which is kept until close. Every
 * entry point synchronizes on the instance, so concurrent callers share one socket and one client.
 */
package app.common;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import app.binaryprotocol.BinaryProtocol;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.Route;
import protocol.Protocol;
import support.RpcCallFactory;

/**
 * A connection to one service on one device, over the device's "inet" route (or the route a
 * ChannelRequest names). The service id goes first on the wire, so the far end knows which
 * service the calls that follow are for. T is the service's interface, which the client
 * implements.
 */
public class ServiceConnection<T, C> {
    /**
     * Ten seconds; connect and getService both use it.
     */
    public static final int CONNECT_TIMEOUT_MILLIS = 10000;

    public final Device device;
    public final ServiceDescription service;
    public final RpcCallFactory factory;
    public Object client;
    private TTransport transport;

    public ServiceConnection(Device device, ServiceDescription service, RpcCallFactory factory) {
        this.device = device;
        this.service = service;
        this.factory = factory;
    }

    public final T connect() throws TException {
        return (T) waitForClient(CONNECT_TIMEOUT_MILLIS);
    }

    public final synchronized Object waitForClient(int timeoutMillis) throws TException {
        if (this.client == null) {
            // A device with no route map, or with no "inet" entry, makes open throw
            // TTransportException.
            Route route = this.device.routes == null ? null : this.device.routes.get("inet");
            open(route, timeoutMillis);
        }
        return this.client;
    }

    public final synchronized Object getService(ChannelRequest request) throws TException {
        if (this.client == null) {
            // Once a client exists, the request's route is ignored and the existing client is
            // returned.
            open(request.route, CONNECT_TIMEOUT_MILLIS);
        }
        return this.client;
    }

    private void open(Route route, int timeoutMillis) throws TException {
        if (route == null || route.address == null) {
            throw new TTransportException("No route to " + this.device);
        }
        TSocket socket = new TSocket(route.address, route.port, timeoutMillis);
        socket.open();
        Protocol protocol = new BinaryProtocol(socket);
        protocol.writeString(this.service.serviceId);
        socket.flush();
        // transport and client are set only after the open, the write and the flush have
        // succeeded, so a failure leaves client null and the next call tries again.
        this.transport = socket;
        this.client = this.factory.create(protocol);
    }

    public final synchronized void close() {
        if (this.transport != null) {
            this.transport.close();
            this.transport = null;
        }
        // client is cleared even when no transport was open, so the next call connects afresh.
        this.client = null;
    }

    @Override
    public final String toString() {
        return "ServiceConnection(" + this.service + " on " + this.device + ")";
    }
}
