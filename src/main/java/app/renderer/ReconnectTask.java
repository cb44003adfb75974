/*
 * RokuRenderer.reconnect posts this a second after a failed connect; it calls reconnect again only
 * when the current client's socket is null or unconnected, leaving a connected client alone.
 */
package app.renderer;

import java.net.Socket;

public final class ReconnectTask implements Runnable {
    public final RokuRenderer renderer;

    public ReconnectTask(RokuRenderer rokuRenderer) {
        this.renderer = rokuRenderer;
    }

    @Override
    public final void run() {
        Socket socket = this.renderer.socketClient.socket;
        if (!(socket != null && socket.isConnected())) {
            RokuRenderer.reconnect(this.renderer);
        }
    }
}
