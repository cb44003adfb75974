package com.fentalin.abtvandroidmirrortotvsdk;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the mirroring SDK's NativeWrapper (its native muxer is not available here): the
 * frames pushed into it are queued as they are and handed out in order as StreamDataFragments,
 * which the app's VideoInputStream reads and its HTTP server sends to the TV.
 */
public final class NativeWrapper {
    private static final String TAG = "NativeWrapper";
    /** The fragments waiting to be read; a live source drops new frames while it is full. */
    private static final int QUEUE_SIZE = 256;

    private static NativeWrapper instance;

    /** Set when the app stops the session: nothing more is queued or handed out. */
    public static volatile boolean stopRequested = false;

    private final LinkedBlockingQueue<StreamDataFragment> queue = new LinkedBlockingQueue<>(QUEUE_SIZE);
    private volatile boolean cleanupRunning = false;
    /** Set when a file source has pushed its last bytes: readers drain the queue, then the stream ends. */
    private volatile boolean finished = false;
    private volatile boolean playing = false;
    private long startPlaybackTime;
    private long playbackAccumulatedTime;

    public static synchronized NativeWrapper getInstance() {
        if (instance == null) {
            instance = new NativeWrapper();
        }
        return instance;
    }

    /** Starts a new session: an empty queue, no stop requested. */
    public static synchronized void reInit() {
        NativeWrapper wrapper = getInstance();
        wrapper.queue.clear();
        wrapper.cleanupRunning = false;
        wrapper.finished = false;
        wrapper.playing = false;
        wrapper.startPlaybackTime = 0;
        wrapper.playbackAccumulatedTime = 0;
        stopRequested = false;
    }

    /** Ends the session: queued data is dropped and readers waiting for data give up. */
    public void cleanUp() {
        cleanupRunning = true;
        queue.clear();
    }

    public boolean isCleanupRunning() {
        return cleanupRunning || (finished && queue.isEmpty());
    }

    /** The file being streamed has ended: what is queued is still handed out, then readers see the end. */
    public void finish() {
        finished = true;
    }

    public void setIsPlaying(boolean playing) {
        if (this.playing != playing) {
            Log.d(TAG, "playing " + playing);
        }
        this.playing = playing;
    }

    /** The next fragment, or null when none arrives within 50 ms (at once when the file has ended). */
    public StreamDataFragment getStreamData() {
        try {
            return finished ? queue.poll() : queue.poll(50, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void pushVideoFrame(byte[] data, long timestamp, long relativeTimestamp, boolean keyFrame) {
        push(data);
    }

    public void pushAudioFrame(byte[] data, long timestamp, long relativeTimestamp) {
        push(data);
    }

    /**
     * Queues a file's bytes for as long as the session runs, waiting while the queue is full.
     * Returns false once the session has stopped.
     */
    public boolean pushStreamData(byte[] data) throws InterruptedException {
        while (!stopRequested && !cleanupRunning) {
            if (queue.offer(new StreamDataFragment(data), 50, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    public void setStartPlabackTime() {
        startPlaybackTime = System.nanoTime();
        Log.d(TAG, "playback starts at " + startPlaybackTime);
    }

    public void setPlaybackAccumulatedTime(long accumulatedTimeNanos) {
        playbackAccumulatedTime = accumulatedTimeNanos;
        Log.d(TAG, "playback skipped " + playbackAccumulatedTime + " ns in all");
    }

    private void push(byte[] data) {
        if (stopRequested || cleanupRunning || data == null || data.length == 0) {
            return;
        }
        if (!queue.offer(new StreamDataFragment(data))) {
            Log.w(TAG, "stream queue full, frame dropped");
        }
    }
}
