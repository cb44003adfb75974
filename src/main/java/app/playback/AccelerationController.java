/*
 * Keeps playback on a remote renderer from falling too far behind live capture by deciding when to
 * skip ahead. The constructor picks tuning for the device and starts the stream clock.
 * adjustAcceleration is then called repeatedly: it compares elapsed wall time, minus time already
 * skipped, with the renderer's reported position. When the lag passes a margin it records a
 * pending skip and widens the margin; otherwise the margin slowly shrinks. flushSkippedTime must
 * then commit that pending skip, since no new skip is chosen while one is pending.
 */
package app.playback;

import android.util.Log;

import app.cast.MediaFileLogger;
import app.renderer.DeviceManager;
import app.renderer.RemoteRenderer;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;

public final class AccelerationController {
    // Controller for TV playback acceleration
    public boolean enabled = true;

    /**
     * Shared controller that getInstance replaces when none exists or a rebuild is forced; a
     * rebuild also restarts the stream clock, because baseTime is set in the constructor.
     */
    public static AccelerationController instance;
    public static AccelerationController getInstance(boolean forceNewInstance ) {
        if (instance == null || forceNewInstance)
            instance = new AccelerationController();
        return instance;
    }

    /**
     * Seconds the renderer trails the stream clock; a positive value means it is behind.
     */
    public double latency;
    /**
     * Nanoseconds of wall time since baseTime, less accumulatedTime, meaning how far the stream
     * should have played.
     */
    public double streamTime;
    /**
     * Seconds of skip chosen but not yet committed by flushSkippedTime; another skip is only
     * considered once this is below 0.1.
     */
    public double pendingSkipTime = 0;
    /**
     * Total seconds already skipped, taken off the stream clock so that skipped content no longer
     * counts as lag.
     */
    public double accumulatedTime = 0;
    public double maxSkipTime = 2; // maximum skip time is 2 seconds
    /**
     * Lag in seconds allowed before skipping; it rises by marginStep after each skip and falls
     * back, never below marginThreshold.
     */
    public double accelerationMargin = 1.5;
    public double marginThreshold = 2;
    public double marginStep = 0.5;

    /**
     * Number of seconds of quiet needed before the margin may shrink; each skip adds one, so
     * shrinking slows down.
     */
    public long accelerationCount;
    public long baseTime = -1;
    public long position = -1;
    public long lagThreshold;

    /**
     * Nanotime at which the last skip's span ends; the next skip must wait four more seconds after
     * it.
     */
    public long nextAllowedTime;
    /**
     * -1 lets the first margin reduction happen as soon as the other conditions hold.
     */
    public long lastAccelerationTime = -1;
    public long lastNanoTime;

    public AccelerationController() {
        // The first matching device check wins, and later ones are not tested. Devices that match
        // none keep the field defaults: margin 1.5, threshold 2, step 0.5 and skips up to 2
        // seconds. Two branches turn acceleration off entirely.
        if(DeviceManager.isFastDevice())
        {
            marginStep =0.25;
            accelerationMargin = 6;
            marginThreshold = 4;
        } else
        if(DeviceManager.instance!=null && DeviceManager.instance.renderer!=null && DeviceManager.instance.renderer.alias !=null && DeviceManager.instance.renderer.alias.toUpperCase().contains("FIRETV") )
        {
            accelerationMargin = 3;
            marginThreshold =10;
        } else
        if(DeviceManager.isMidRangeDevice())
        {
            marginStep =0.2;
            if(DeviceManager.isLowPowerDevice()) {
                accelerationMargin = 3;
                maxSkipTime = 0.5; // maximum skip time is 0.5 seconds
            }
            else
            {
                accelerationMargin = 5;
                marginThreshold = 10;
                maxSkipTime = 0.5; // maximum skip time is 0.5 seconds
            }
        } else
        if(DeviceManager.isRokuDevice())
        {
            accelerationMargin = 4;
            marginThreshold = 10;
        } else
        if(DeviceManager.isCastDevice())
        {
            accelerationMargin = 6;
            marginThreshold = 10;
        } else
        if (DeviceManager.isPanasonicDevice()) {
            Log.d("AccelarationController","settings for panasonic");
            accelerationMargin = 6;
            marginThreshold = 3;
        }
        else
        if(DeviceManager.isPhilipsDlnaDevice()) {
            Log.d("AccelarationController","settings for a DLNA Philips TV");
            enabled = false;
        } else
        if(DeviceManager.isLowPowerDevice())
                enabled = false;

        lastNanoTime = -1;
        nextAllowedTime = 0;
        // Stream time is counted from the moment the controller is built, at the session start.
        baseTime = System.nanoTime();

        accelerationCount = 6; // seconds between margin reductions, grows with each acceleration
        lagThreshold = 10; // how many seconds should playback lag behind before attampting to accelerate
    }

    /***
     * Adjusts the acceleration values
     */
    public void adjustAcceleration() {
        long currentNanoTime = -1;

        // position is the renderer's elapsed playback time in seconds
        currentNanoTime = lastNanoTime;
        RemoteRenderer renderer = DeviceManager.getInstance().renderer;
        // A missing renderer counts as position 0, which leaves lastNanoTime unchanged and blocks
        // skipping, since position must exceed lagThreshold.
        position = renderer == null ? 0 : renderer.elapsedSeconds;

        // Only advance the timestamp while the renderer reports a position
        if (position > 0) {
            currentNanoTime = System.nanoTime();
            lastNanoTime = currentNanoTime;
        }

        final long SECOND = 1_000_000_000L;
        // Calculate stream time difference from last timestamp
        streamTime = (currentNanoTime - (baseTime + (accumulatedTime * SECOND))) ;
        latency = ((streamTime - (position * SECOND)) / SECOND);

        // Check if we should adjust acceleration based on system time and position
        currentNanoTime = System.nanoTime();
        // A skip needs playback past lagThreshold seconds, a session older than lagThreshold
        // seconds, at least four seconds since the last skip's span ended, and the previous skip
        // already flushed.
        if (position > lagThreshold && enabled &&
                latency > accelerationMargin &&
                currentNanoTime > baseTime + lagThreshold * SECOND &&
                currentNanoTime > nextAllowedTime + 4 * SECOND &&
                pendingSkipTime < 0.1) {

            // Trigger acceleration if lag threshold is reached and stream time diff is significant
            double accTimeInSec = Math.min(latency - accelerationMargin, maxSkipTime);
            nextAllowedTime = currentNanoTime + (long)(accTimeInSec * SECOND);
            pendingSkipTime = accTimeInSec;
            accelerationMargin += marginStep;
            accelerationCount++;

            MediaFileLogger.log("AccelarationController", "stream time= " + streamTime + "pos= " + position + "latency=" + latency + ", acc time in sec=" + accTimeInSec + ",acc margin=" + accelerationMargin);
            Log.d("AccelarationController", "skipping input for muxer from " + (currentNanoTime / 1e9) + " to " + (nextAllowedTime / 1e9));
        }
        else
        // Lower the acceleration margin periodically
        if (enabled && accelerationMargin > marginThreshold &&
                currentNanoTime > nextAllowedTime + SECOND * accelerationCount &&
                lastAccelerationTime + SECOND * accelerationCount < currentNanoTime)
        {
            accelerationMargin = Math.max(marginThreshold, accelerationMargin - marginStep);
            lastAccelerationTime = currentNanoTime;
        }

        Log.v("AccelarationController", "latency" + latency + " streamTime" + streamTime + " accMargin " + accelerationMargin + " position" + position + " acuTime"+ accumulatedTime);
    }

    /**
     * Adds the pending skip to accumulatedTime and clears it, so adjustAcceleration can skip
     * again. It then sends the total to native code in nanoseconds, so 1.5 s becomes
     * 1,500,000,000. A pending amount of 0.001 s or less stays pending.
     */
    public void flushSkippedTime() {
        if (pendingSkipTime > 0.001) {
            accumulatedTime += pendingSkipTime;
            Log.d("AccelarationController", "playbackAccelerationAccumulatedTime " + accumulatedTime + " added pending skippedTime " + pendingSkipTime);
            pendingSkipTime = 0;

            long accumulatedTimeNanoTime = (long)(accumulatedTime * 1e9);
            NativeWrapper.getInstance().setPlaybackAccumulatedTime(accumulatedTimeNanoTime);
        }
    }
}
