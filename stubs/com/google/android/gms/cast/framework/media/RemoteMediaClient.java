package com.google.android.gms.cast.framework.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Cast framework's RemoteMediaClient, with the receiver's player inside:
 * queueLoad (and load, as a one-item queue) plays the item at the start index by pulling its URL
 * over HTTP (loading, buffering until the first bytes, playing while they come, idle at the end,
 * on an error or on stop), and the progress listeners hear the play position at their period.
 */
public class RemoteMediaClient {
    private static final String TAG = "RemoteMediaClient";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaQueueItem currentItem;
    private int lastItemId = 0;
    private volatile int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    private volatile long playStart;
    private volatile long stoppedPosition;
    private volatile Thread player;
    private volatile HttpURLConnection connection;
    private boolean ticking = false;

    public RemoteMediaClient(Context context) {
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /**
     * This returns nothing, where the framework's returns a PendingResult. Here repeatMode and
     * customData are ignored, and only the item at startIndex is kept, given an id and played. The
     * framework's sends the whole queue to the receiver, which moves on to the next items.
     */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        stop();
        MediaQueueItem item = items[startIndex];
        item.setItemId(++lastItemId);
        currentItem = item;
        stoppedPosition = 0;
        if (!item.getAutoplay()) {
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
            return;
        }
        playerState = MediaStatus.PLAYER_STATE_LOADING;
        String url = item.getMedia().getContentId();
        player = new Thread(() -> play(url), TAG);
        player.setDaemon(true);
        player.start();
    }

    /** Plays the request's media as a one-item queue. */
    public void load(MediaLoadRequestData request) {
        // This returns nothing, where the framework's returns a PendingResult. A null autoplay
        // counts as true here.
        MediaQueueItem item = new MediaQueueItem.Builder(request.getMediaInfo()).setAutoplay(!Boolean.FALSE.equals(request.getAutoplay())).build();
        queueLoad(new MediaQueueItem[]{item}, 0, 0, null);
    }

    private void play(String url) {
        byte[] buffer = new byte[16 * 1024];
        long received = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            this.connection = connection;
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                playerState = MediaStatus.PLAYER_STATE_BUFFERING;
                int n;
                while (!Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                    if (received == 0) {
                        playStart = SystemClock.elapsedRealtime();
                        playerState = MediaStatus.PLAYER_STATE_PLAYING;
                    }
                    received += n;
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "playing " + url + ": " + e);
        }
        if (player == Thread.currentThread()) {
            finish();
        }
        Log.d(TAG, "received " + received + " bytes of " + url);
    }

    private synchronized void finish() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            stoppedPosition = SystemClock.elapsedRealtime() - playStart;
        }
        playerState = MediaStatus.PLAYER_STATE_IDLE;
    }

    public synchronized void stop() {
        Thread thread = player;
        player = null;
        if (thread != null) {
            thread.interrupt();
            HttpURLConnection connection = this.connection;
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (currentItem != null) {
            finish();
        }
    }

    public MediaQueueItem getCurrentItem() {
        return currentItem;
    }

    /** Null until something is loaded. */
    public MediaStatus getMediaStatus() {
        return currentItem == null ? null : new MediaStatus(playerState);
    }

    private long position() {
        // The position here is the wall time since the first bytes of the download arrived. It is
        // not the stream position the receiver reports to the framework's client.
        return playerState == MediaStatus.PLAYER_STATE_PLAYING ? SystemClock.elapsedRealtime() - playStart : stoppedPosition;
    }

    /**
     * This returns nothing, where the framework's addProgressListener returns a boolean.
     */
    public void addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.put(listener, periodMs);
        if (!ticking) {
            ticking = true;
            handler.post(tick);
        }
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (progressListeners.isEmpty()) {
                ticking = false;
                return;
            }
            long period = Long.MAX_VALUE;
            for (Map.Entry<ProgressListener, Long> entry : new LinkedHashMap<>(progressListeners).entrySet()) {
                period = Math.min(period, entry.getValue());
                if (currentItem != null) {
                    entry.getKey().onProgressUpdated(position(), currentItem.getMedia().getStreamDuration());
                }
            }
            handler.postDelayed(this, period);
        }
    };

    /** The stand-in's own: the session has ended, so its media stops and nobody hears more. */
    public void release() {
        stop();
        progressListeners.clear();
        handler.removeCallbacks(tick);
        ticking = false;
    }
}
