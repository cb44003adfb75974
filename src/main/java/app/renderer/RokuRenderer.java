/*
 * Renderer for a TV reached over HTTP, by default on port 8060, and over a TCP socket client. The
 * constructor resolves the base URL and starts a heartbeat that queries the app list every two
 * seconds, sets reachability and receiver status, and polls position; after more than four misses
 * in a row it removes the device and stops. play launches the channel by HTTP POST with the stream
 * URL and on success reconnects the socket client, whose lines RokuMessageHandler applies.
 * pollPosition and stop only queue commands on the client under its lock.
 */
package app.renderer;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.fourthline.cling.model.meta.RemoteDevice;

import app.cast.HttpRequestTask;
import app.cast.MediaFileLogger;
import app.cast.MediaUtil;
import app.cast.TcpSocketClient;
import app.http.HttpResponse;

public final class RokuRenderer extends RemoteRenderer {
    public boolean reachable = false;
    /**
     * Consecutive failed heartbeats; a reachable beat resets it to 0 and the fifth miss in a row
     * removes the device.
     */
    public int missedHeartbeats = 0;
    public String appQueryUrl = null;
    public String launchUrl = null;
    public String installUrl = null;
    public String baseUrl = null;
    /**
     * Stays null until resolveBaseUrl builds a well-formed query URL; checkHeartbeat resolves
     * again while it is null.
     */
    public URL appIdQueryUrl = null;
    public TcpSocketClient socketClient = null;
    public int reconnectAttempts = 0;
    /** The last position the TV channel reported. */
    public long position;

    /**
     * Reports success only for exactly 200, so any other code, other 2xx included, reports false.
     */
    public static final class LaunchResultCallback implements HttpRequestTask.ResponseCallback {
        public final LaunchCallback callback;

        public LaunchResultCallback(LaunchCallback launchCallback) {
            super();
            this.callback = launchCallback;
        }

        @Override
        public final void onResponse(HttpResponse httpResponse) {
            int code = httpResponse.code;
            Log.d("RokuRenderer", "ROKU app launch request response code " + code);
            this.callback.onLaunchResult(code == HttpURLConnection.HTTP_OK);
        }
    }

    public static final class InstallCallback implements HttpRequestTask.ResponseCallback {
        @Override
        public final void onResponse(HttpResponse httpResponse) {
            Log.d("RokuRenderer", "ROKU app launch request response code " + httpResponse.code);
        }

        public InstallCallback() {
            super();
        }
    }

    /**
     * Closes any current client, then opens a new one to host with a fresh RokuMessageHandler. If
     * the new socket is missing or unconnected right after construction, a ReconnectTask is posted
     * one second later and calls this again, so attempts repeat every second until a socket
     * connects.
     */
    public static void reconnect(RokuRenderer rokuRenderer) {
        TcpSocketClient client = rokuRenderer.socketClient;
        if (client != null) {
            Log.v(TcpSocketClient.TAG, "closing tcp socketClient");
            client.stopped = true;
            try {
                // Hand any lines still buffered to the listener before closing.
                while (true) {
                    BufferedReader pending = client.reader;
                    // ready() is true only when a read will not block, so the drain stops at the
                    // end of buffered input; a null listener also ends it.
                    if (pending == null || !pending.ready()) {
                        break;
                    }
                    TcpSocketClient.MessageListener messageListener = client.listener;
                    if (messageListener == null) {
                        break;
                    }
                    String line = client.reader.readLine();
                    messageListener.onMessage(line);
                }
                BufferedReader reader = client.reader;
                if (reader != null) {
                    reader.close();
                }
                Socket oldSocket = client.socket;
                if (oldSocket != null) {
                    oldSocket.close();
                }
                // Cleared under client.lock, the same lock pollPosition and stop take when queuing
                // commands.
                synchronized (client.lock) {
                    ArrayList queue = client.pendingMessages;
                    if (queue != null) {
                        queue.clear();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            rokuRenderer.socketClient = null;
        }
        rokuRenderer.reconnectAttempts = 0;
        Socket socket = (rokuRenderer.socketClient = new TcpSocketClient(rokuRenderer.host, new RokuMessageHandler(rokuRenderer))).socket;
        boolean disconnected = socket == null || !socket.isConnected();
        if (disconnected) {
            rokuRenderer.handler.postDelayed(new ReconnectTask(rokuRenderer), 1000);
        }
    }

    public final void resolveBaseUrl() {
        String url = this.descriptorUrl.toString();
        String path = this.descriptorUrl.getPath();
        if (url.contains(path)) {
            this.baseUrl = url.substring(0, url.indexOf(path));
        }
        String base = this.baseUrl;
        if (base != null) {
            if (this.host != null && !base.contains(this.host)) {
                this.baseUrl = "http://" + this.host + ":8060";
            }
        } else {
            this.baseUrl = "http://" + this.host + ":8060";
        }
        this.launchUrl = this.baseUrl + "/launch/" + "ROKU_CHANNEL_ID";
        this.installUrl = this.baseUrl + "/install/" + "ROKU_CHANNEL_ID";
        this.appQueryUrl = this.baseUrl + "/query/apps";
        try {
            this.appIdQueryUrl = new URL(this.appQueryUrl);
            Log.d("RokuRenderer", "appIDQuery " + this.appIdQueryUrl.toString() + " descriptorUrl = " + this.descriptorUrl + " host = " + this.host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The HTTP request runs on the calling thread, first in the constructor and then on the
     * handler's thread every two seconds.
     */
    public final void checkHeartbeat() {
        Log.v("RokuRenderer", "RKF : Checking whether user already has Mirrorview Receiver app.....");
        if (this.appIdQueryUrl == null) {
            resolveBaseUrl();
        }
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) this.appIdQueryUrl.openConnection();
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            String responseBody = MediaUtil.readResponseBody(httpURLConnection);
            Log.v("RokuRenderer", "app id query response code = " + responseCode);
            // A code below 400 marks the device reachable and at or above 400 unreachable. An
            // IOException (no answer) marks it unreachable too.
            if (responseCode < 400) {
                this.reachable = true;
                boolean listed = false;
                if (responseBody != null) {
                    // Body and both markers are lowercased, so matching ignores case; one matching
                    // line is enough.
                    for (String line : responseBody.toLowerCase().split("\n")) {
                        if (line.contains("ROKU_CHANNEL_ID".toLowerCase()) || line.contains("Mirrorview Receiver".toLowerCase())) {
                            listed = true;
                            break;
                        }
                    }
                }
                // Receiver status changes only on a reachable beat; an unreachable one leaves the
                // last status in place.
                if (listed) {
                    this.status = ReceiverStatusCodes.INSTALLED_AND_CONNECTED;
                } else {
                    this.status = ReceiverStatusCodes.NOT_INSTALLED;
                }
            } else {
                this.reachable = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.reachable = false;
        }
        if (this.reachable) {
            if (this.missedHeartbeats > 0) {
                ProtocolNames.logTagged(new StringBuilder("We have a pulse.. The patient is not dead "), this.friendlyName, "RokuRenderer");
            }
            this.missedHeartbeats = 0;
            pollPosition();
            Log.v("RokuRenderer", "heart beat detected for " + this.friendlyName);
        } else {
            MediaFileLogger.log("RokuRenderer", "no heartbeat");
            this.missedHeartbeats++;
            // Example: from 0, five failed beats in a row reach 5, which exceeds 4; the return
            // then ends the chain, since no next check is posted, whether or not the device is
            // removed.
            if (this.missedHeartbeats > 4) {
                MediaFileLogger.log("RokuRenderer", "No heartbeat detected. I believe the patient has died and is ready for burrial " + this.friendlyName);
                DeviceManager deviceManager = DeviceManager.getInstance();
                RemoteDevice remoteDevice = this.device;
                if (!(remoteDevice == null || remoteDevice.getType() == null || remoteDevice.getType().getType() == null)) {
                    deviceManager.removeDevice(new RemoteRenderer(remoteDevice));
                }
                return;
            }
        }
        // Posting with this renderer as the token is what lets the next beat remove only these
        // heartbeat posts.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Clears every other pending heartbeat on this handler, so only one heartbeat chain
                // runs; a queued ReconnectTask stays.
                RokuRenderer.this.handler.removeCallbacksAndMessages(RokuRenderer.this);
                RokuRenderer.this.checkHeartbeat();
            }
        }, this, 2000);
    }

    /**
     * Appends suffix to launchUrl and sends a POST without waiting; the callback hears true only
     * for a 200 reply.
     */
    public final void launchApp(LaunchCallback launchCallback, String suffix) {
        LaunchResultCallback launchResultCallback = new LaunchResultCallback(launchCallback);
        String url = this.launchUrl + suffix;
        Log.d("RokuRenderer", "ROKU app launch url =" + url);
        new HttpRequestTask(launchResultCallback, url, "POST").execute();
    }

    @Override
    public final void checkReceiverStatus(RemoteRenderer.StatusCallback statusCallback) {
        statusCallback.onStatus(this.status);
    }

    @Override
    public final void launchInstallationPage() {
        InstallCallback installCallback = new InstallCallback();
        Log.d("RokuRenderer", "ROKU app launch url =" + this.installUrl);
        new HttpRequestTask(installCallback, this.installUrl, "POST").execute();
    }

    @Override
    public final void launchReceiverApp(RemoteRenderer.LaunchCallback launchCallback) {
        launchApp(launchCallback, "");
    }

    @Override
    public final void play(String uri) {
        MediaFileLogger.log("RokuRenderer", " trying to play uri" + uri + " on device " + this.friendlyName + " alias " + this.alias);
        // The stream URL is encoded so its ":", "/", "?", "&" and "=" do not break the launch
        // query; only a successful launch reconnects the socket client.
        launchApp(new RemoteRenderer.LaunchCallback() {
            @Override
            public final void onLaunchResult(boolean success) {
                if (success) {
                    RokuRenderer.reconnect(RokuRenderer.this);
                }
            }
        }, "?streamformat=ts&url=" + URLEncoder.encode(uri));
    }

    @Override
    public final void pollPosition() {
        TcpSocketClient client = this.socketClient;
        if (client != null) {
            synchronized (client.lock) {
                client.pendingMessages.add("GET position");
            }
        }
    }

    @Override
    public final void stop(String reason) {
        Log.d("RokuRenderer", "stop called on " + this.friendlyName + "reason " + reason);
        TcpSocketClient client = this.socketClient;
        if (client != null) {
            synchronized (client.lock) {
                client.pendingMessages.clear();
                client.pendingMessages.add("action/stop");
            }
        }
    }

    public RokuRenderer(RemoteDevice remoteDevice) {
        super(remoteDevice);
        this.alias = "ROKU";
        // resolveBaseUrl runs first because checkHeartbeat needs appIdQueryUrl; the first
        // heartbeat runs here, so construction waits on an HTTP request.
        resolveBaseUrl();
        checkHeartbeat();
    }
}
