/*
 * Checks the mirror stream end to end. Frames pushed into NativeWrapper come back byte for byte
 * from MirrorHttpServer over loopback HTTP, with the DLNA headers set. VideoInputStream returns
 * high bytes as unsigned values and -1 at the end. Each test starts with NativeWrapper.reInit so
 * frames from another test are not read.
 */
package app.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs under the plain android Application rather than the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MirrorHttpServerTest {

    @Test
    public void servesTheStreamBytesToATvOverLoopback() throws Exception {
        NativeWrapper.reInit();
        // The server sends in 16 KiB blocks: 13 frames of 1316 bytes fill the first one.
        byte[] sent = new byte[13 * 1316];
        // Byte i is the low eight bits of i*7; for example, byte 40 is 280-256 = 24, so any
        // reordering or loss shows up in the comparison.
        for (int i = 0; i < sent.length; i++) sent[i] = (byte) (i * 7);
        for (int frame = 0; frame < 13; frame++) {
            byte[] data = new byte[1316];
            System.arraycopy(sent, frame * 1316, data, 0, 1316);
            // Timestamps step by 40 per frame, and only frame 0 passes true.
            NativeWrapper.getInstance().pushVideoFrame(data, frame * 40L, frame * 40L, frame == 0);
        }

        // Port 0: the system picks a free port.
        MirrorHttpServer server = new MirrorHttpServer(RuntimeEnvironment.getApplication(), 0, false);
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getListeningPort() + "/mirror/" + System.nanoTime());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            assertEquals(200, connection.getResponseCode());
            assertEquals("video/vnd.dlna.mpeg-tts", connection.getContentType());
            assertEquals("Streaming", connection.getHeaderField("transferMode.dlna.org"));
            byte[] received = new byte[16384];
            // readFully blocks until exactly the first block's 16384 bytes arrive, and the read
            // timeout bounds the wait.
            new DataInputStream(connection.getInputStream()).readFully(received);
            assertArrayEquals(java.util.Arrays.copyOf(sent, 16384), received);
            connection.disconnect();
        } finally {
            // cleanUp and shutdown run even when an assertion fails, so the next test's reInit
            // starts clean.
            NativeWrapper.getInstance().cleanUp();
            server.shutdown();
        }
    }

    @Test
    public void singleByteReadsGiveHighBytesAsThemselvesAndEndWithMinusOne() throws Exception {
        NativeWrapper.reInit();
        NativeWrapper.getInstance().pushVideoFrame(new byte[] {(byte) 0xFF, (byte) 0x80}, 0L, 0L, true);
        // finish marks the end of the stream, which is why the third read returns -1.
        NativeWrapper.getInstance().finish();
        VideoInputStream stream = VideoInputStream.getVideoStream();
        stream.resetData(false);

        // 0xFF reads as 255, not -1, so a high byte is never taken for the end.
        assertEquals(0xFF, stream.read());
        assertEquals(0x80, stream.read());
        assertEquals(-1, stream.read());
    }
}
