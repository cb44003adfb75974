/*
 * Sends one datagram on a multicast socket when run; a send failure is printed and swallowed, so
 * whoever runs it sees no error.
 */
package app.renderer;

import java.net.DatagramPacket;
import java.net.MulticastSocket;

public final class PacketSender implements Runnable {
    public final MulticastSocket socket;
    public final DatagramPacket packet;

    @Override
    public final void run() {
        try {
            this.socket.send(this.packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PacketSender(MulticastSocket multicastSocket, DatagramPacket datagramPacket) {
        this.socket = multicastSocket;
        this.packet = datagramPacket;
    }
}
