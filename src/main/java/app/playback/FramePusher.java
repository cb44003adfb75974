/*
 * Feeds encoder output to NativeWrapper: video samples go out as raw bytes, and AAC audio samples
 * first get a 7-byte ADTS header. The first video sample fixes firstTimestamp and starts native
 * playback time. Audio is dropped until then, and each stream is passed both its original and its
 * zero-based timestamp. frameEncoded and framePlayed keep a synchronized count of frames in flight
 * and raise canRenderFrame when it reaches minPendingFrames.
 */
package app.playback;

import android.media.MediaCodec;
import android.util.Log;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;
import com.fentalin.abtvandroidmirrortotvsdk.videocore.VideoCoreBuffer;

import java.nio.ByteBuffer;

public final class FramePusher {
    public VideoCoreBuffer videoBuffer;
    public VideoCoreBuffer audioBuffer;
    public long firstTimestamp = -1;
    public long audioBaseTimestamp = -1;
    public long lastTimestamp = 0;
    public boolean firstFrameArrived = false;
    public int pendingFrames = 0;
    public int minPendingFrames = 0;
    public boolean canRenderFrame = false;

    public final synchronized boolean frameEncoded() {
        ++pendingFrames;

        // With minPendingFrames 3, the counts 1, 2, 3 set the flag at 3 and wake waiters on this
        // monitor; with 0 the flag never changes.
        if (minPendingFrames > 0 && pendingFrames == minPendingFrames) {
            canRenderFrame = true;
            notifyAll();
        }

        return canRenderFrame;
    }

    public final synchronized void framePlayed() {
        --pendingFrames;

        // The flag drops once every counted frame has played, for example 3, 2, 1, 0, clearing at
        // 0.
        if (minPendingFrames > 0 && pendingFrames <= 0) {
            canRenderFrame = false;
        }
    }

    public final void pushAudioSample(int size, long timeStamp, ByteBuffer audioSampleBuffer) {
        if (firstTimestamp < 0) {
            return;
        }

        if (audioBaseTimestamp < 0) {
            audioBaseTimestamp = timeStamp;
        }
        // The first audio sample after video starts becomes the audio base, so audio times count
        // from 0 independently of video.
        timeStamp -= audioBaseTimestamp;

        if (firstFrameArrived) {
            // generate adts header
            final int adtsHeaderSize = 7;
            byte[] data = new byte[adtsHeaderSize + size];
            int freqIdx = 4; // 44.1KHz = 0x4; 22.05KHz = 0x7;
            int chanCfg = 2; // stereo
            // The 13-bit ADTS length field holds frameSize up to 8191. For size 200 it is 207,
            // giving data[2]=0x50, data[3]=0x80, data[4]=25 and data[5]=0xFF.
            int frameSize = adtsHeaderSize + size;
            /* sync word */
            data[0] = (byte)0xFF;
            // 0xFFF9 is the sync word, MPEG-2, layer 0 and no CRC, which is why the header is 7
            // bytes.
            data[1] = (byte)0xF9;
            /* aac lc profile, sample rate index, channel config */
            data[2] = (byte)(((2-1) << 6) + (freqIdx<<2) +(chanCfg>>2));
            /* channel config and frame length */
            data[3] = (byte)(((chanCfg&3)<<6) + (frameSize>>11));
            data[4] = (byte)((frameSize&0x7FF) >> 3);
            data[5] = (byte)(((frameSize&7)<<5) + 0x1F);
            data[6] = (byte)0xFC;
            audioSampleBuffer.get(data, 7, size);
            NativeWrapper wrapper = NativeWrapper.getInstance();
            if (!NativeWrapper.stopRequested) {
                wrapper.pushAudioFrame(data, timeStamp + audioBaseTimestamp, timeStamp);
            }
        }
    }

    public final void pushVideoSample(ByteBuffer encodedData, MediaCodec.BufferInfo frameInfo) {
        // presentationTimeUs times 1000 gives nanoseconds. A first sample at 2,000,000 us fixes
        // firstTimestamp at 2e9, so a later sample at 2,033,333 us becomes 33,333,000.
        long timeStamp = frameInfo.presentationTimeUs*1000;
        if (firstTimestamp<0) {
            firstTimestamp = timeStamp;
            NativeWrapper.getInstance().setStartPlabackTime();
        }
        timeStamp -= firstTimestamp;
        final boolean isAVCI_FRAME = (frameInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0;

        byte[] data = null;
        // Position and limit narrow the buffer to this frame's bytes before the copy below.
        encodedData.position(frameInfo.offset);
        encodedData.limit(frameInfo.offset + frameInfo.size);
        data = new byte[frameInfo.size];
        firstFrameArrived = true;
        final long IDRFrameLatency  = 100L;
        // The nanosecond gap is converted to milliseconds; gaps over 100 ms are only logged.
        long frameLatency = (timeStamp - lastTimestamp) / 1000000L;
        if(IDRFrameLatency < frameLatency) {
            Log.w("FramePusher", "got a frame after "+ frameLatency + "ms. lastTimestamp = " + lastTimestamp + " curTimeStamp ="+timeStamp);
        }
        lastTimestamp = timeStamp;
        encodedData.get(data, 0, frameInfo.size);
        NativeWrapper wrapper = NativeWrapper.getInstance();
        if (!NativeWrapper.stopRequested) {
            wrapper.pushVideoFrame(data,timeStamp + firstTimestamp,timeStamp,isAVCI_FRAME);
        }
    }
}
