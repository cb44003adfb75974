package com.fentalin.abtvandroidmirrortotvsdk.videocore;

import android.content.Intent;
import android.util.Log;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stand-in for the mirroring SDK's MediaPlayerService: on ACTION_START it feeds the bytes of the
 * media file named by the extras media_path, meida_name and meida_type (spelt as the app writes
 * them) into NativeWrapper as they are, so that the app's HTTP server carries the file to the TV;
 * it starts a new stream (NativeWrapper.reInit) and stops at the end of the file (where the stream
 * ends once the server has sent what is queued), when the session stops, or on stopService.
 */
public class MediaPlayerService extends ScreenRecorderService {
    static final String TAG = "MediaPlayerService";
    static final String ACTION_START = "com.fentalin.abtvandroidmirrortotvsdk.videocore.MediaPlayerService.ACTION_START";
    private static final int CHUNK = 64 * 1024;

    private Thread player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            String path = intent.getStringExtra("media_path");
            String name = intent.getStringExtra("meida_name");
            int type = intent.getIntExtra("meida_type", 0);
            Log.d(TAG, "play " + name + " (" + type + ") from " + path);
            if (player != null) {
                player.interrupt();
            }
            // a new file is a new stream
            NativeWrapper.reInit();
            startForeground(2, notification(name == null ? "Playing" : name));
            player = new Thread(() -> play(path), TAG);
            player.start();
        }
        return START_NOT_STICKY;
    }

    private void play(String path) {
        long sent = 0;
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[CHUNK];
            NativeWrapper wrapper = NativeWrapper.getInstance();
            wrapper.setStartPlabackTime();
            int n = 0;
            while (!Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                if (!wrapper.pushStreamData(Arrays.copyOf(buffer, n))) {
                    break;
                }
                sent += n;
            }
            if (n <= 0 && !Thread.currentThread().isInterrupted()) {
                wrapper.finish();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + path, e);
        } catch (InterruptedException e) {
            // stopped
        }
        Log.d(TAG, "sent " + sent + " bytes of " + path);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.interrupt();
            player = null;
        }
        super.onDestroy();
    }
}
