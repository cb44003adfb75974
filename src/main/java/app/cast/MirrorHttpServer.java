package app.cast;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.renderer.DeviceManager;
import app.renderer.RemoteRenderer;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * HTTP server that serves the shared video stream for URIs under /mirror/ or /spiegel/ and returns
 * null for all other URIs.
 */
public final class MirrorHttpServer extends NanoHTTPD {

    public Context context;
    public int port;
    public boolean drainOnStart;
    public Boolean recordToFile = false;
    public VideoInputStream stream;
    public FileOutputStream outputFile;
    public String currentPath = "";
    public Boolean streamChanged = false;

    public MirrorHttpServer(Context context, int port, boolean startDraining) {
        super(port);
        this.port = port;
        this.context = context;
        this.stream = VideoInputStream.getVideoStream();
        if (this.recordToFile) {
            String fileName = "test" + System.nanoTime() / 1000000000 + ".ts";
            this.outputFile = MediaUtil.createVideoOutputStream(context, fileName);
            this.stream.recordingStream = this.outputFile;
            this.stream.setRecording(true);
        }
        this.drainOnStart = startDraining;
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession httpRequest) {
        String reqUri = httpRequest.getUri();
        NanoHTTPD.Method method = httpRequest.getMethod();
        MediaFileLogger.log("AndroidWebServer", "new req uri = " + reqUri + " method = " + method);

        // filter only our own urls
        boolean ownRequest = null != reqUri && (reqUri.startsWith("/mirror/") || reqUri.startsWith("/mirror/") || reqUri.startsWith("/spiegel/"));
        if (ownRequest) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.OK;
            NanoHTTPD.Response response;

            if (NanoHTTPD.Method.GET == method) {
                MediaFileLogger.log("AndroidWebServer", "Get Request with uri " + reqUri);
                long replyContentByteCount = -1L;

                int pathStart = -1;
                if (reqUri.contains("/mirror/")) {
                    // 8 is the length of "/mirror/", so path is the text after the prefix. For
                    // example, "/mirror/abc.ts" gives "abc.ts". indexOf uses the first occurrence.
                    pathStart = reqUri.indexOf("/mirror/") + 8;
                } else if (reqUri.contains("/spiegel/")) {
                    pathStart = reqUri.indexOf("/spiegel/") + 9;
                } else if (reqUri.contains("/mirror/")) {
                    pathStart = reqUri.indexOf("/mirror/") + 8;
                }

                String path = reqUri.substring(pathStart);
                // A repeat request for the current path keeps the buffered data and only restarts
                // recording or drains. A new path is remembered and resets the stream data.
                if (path.equalsIgnoreCase(currentPath)) {
                    streamChanged = false;
                    // restart recording with new timestamp
                    if (recordToFile) {
                        try {
                            outputFile.close();
                            // nanoTime / 10^9 gives whole seconds from an arbitrary origin. For
                            // example, 12345678901234 ns gives "test12345.ts".
                            String fileName = "test" + System.nanoTime() / 1000000000 + ".ts";
                            outputFile = MediaUtil.createVideoOutputStream(context, fileName);
                            stream.recordingStream = outputFile;
                            stream.setRecording(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.drainOnStart) {
                        stream.startDrainingTempFile();
                    }
                } else {
                    streamChanged = true;
                    if (!currentPath.equalsIgnoreCase(path)) {
                        this.currentPath = path;
                        this.stream.resetData(this.drainOnStart);
                    }
                }

                // While mirroring is active the count stays -1. It also stays -1 for LGTVNative
                // when streaming is not ready.
                if (!DeviceManager.isMirroringActive()) {
                    DeviceManager manager = DeviceManager.instance;
                    RemoteRenderer renderer = manager != null ? manager.selectedRenderer : null;
                    if (renderer != null && renderer.alias.equalsIgnoreCase("LGTVNative")) {
                        if (DeviceManager.isStreamingReady()) {
                            if (streamChanged) {
                                // For a new stream, LGTVNative gets a fixed 1245 bytes. For a
                                // repeat request, the available bytes are rounded up to a whole
                                // 16384 block, plus one more block when the count is already
                                // exact. For example, 20000 gives 32768, 16384 gives 32768, and
                                // under 16384 gives 16384.
                                replyContentByteCount = 1245L;
                            } else {
                                long avail = this.stream.getDataAvailable();
                                replyContentByteCount = avail >= 16384L ? (avail / 16384L + 1L)
                                        * 16384L : 16384L;
                            }
                        }
                    } else {
                        // Other renderers are told 10^12 bytes, so the stream effectively never
                        // ends by length.
                        replyContentByteCount = 1000000000000L;
                    }
                }

                Log.d("AndroidWebServer",
                        "replyToHTTPRequest with byte count " + replyContentByteCount);
                response = newFixedLengthResponse(status, "video/vnd.dlna.mpeg-tts",
                        this.stream, replyContentByteCount);
                addCorsHeaders(response);
            } else {
                Log.d("AndroidWebServer", "Head Request with uri " + reqUri);

                response = newFixedLengthResponse(status, "video/vnd.dlna.mpeg-tts",
                        this.stream, 1000000000L);
                addCorsHeaders(response);
            }
            return response;
        }

        return null;
    }

    /**
     * Sets each header only if it is absent, so values set earlier on the response are kept.
     */
    public static void addCorsHeaders(NanoHTTPD.Response response) {
        if (response.getHeader("Access-Control-Allow-Origin") == null) {
            response.addHeader("Access-Control-Allow-Origin", "*");
        }
        if (response.getHeader("transferMode.dlna.org") == null) {
            response.addHeader("transferMode.dlna.org", "Streaming");
        }
        if (response.getHeader("contentFeatures.dlna.org") == null) {
            response.addHeader("contentFeatures.dlna.org", " DLNA.ORG_CI=1;DLNA.ORG_FLAGS=01300000000000000000000000000000");
        }
        if (response.getHeader("Cache-Control") == null) {
            response.addHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        }
        if (response.getHeader("Connection") == null) {
            response.addHeader("Connection", "Keep-Alive");
        }
    }

    public String getLocalUrl() {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        // The Wi-Fi address int holds the first octet in its lowest byte. For example, 0x0101A8C0
        // gives 192.168.1.1.
        int ip = wifiInfo.getIpAddress();
        String ipStr = String.format("%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
        return "http://" + ipStr + ":" + this.port;
    }

    public void shutdown() {
        // close the listening socket and every open client connection, then wait for the listener thread
        stop();
        // Runs even if closing connections failed, so the stream is always stopped.
        MediaFileLogger.log("AndroidWebServer", "stop web server");
        this.stream.stop();
        if (this.recordToFile) {
            try {
                this.outputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
