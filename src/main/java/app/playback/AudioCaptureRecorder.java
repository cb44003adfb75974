/*
 * Builds an AudioRecord that captures audio other apps play, through the given MediaProjection,
 * limited to media, game and unknown usages. The constructor tries 16-bit, then 8-bit, then 32-bit
 * PCM at 44100 Hz stereo with a 1 MiB buffer. It keeps the first recorder that builds; if every
 * attempt throws, recorder stays null.
 */
package app.playback;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.util.Log;

public final class AudioCaptureRecorder {
    public AudioRecord recorder;
    /**
     * The order sets the preference, and the first encoding that builds ends the search.
     */
    public final int[] encodings = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_32BIT};
    public AudioCaptureRecorder(MediaProjection mediaProjection) {
        // Try each encoding in turn until a recorder can be built
        Log.d("AudioCaptureRecorder","createAudioRecord");


        for (int i = 0; i < encodings.length; i++) {
            int encoding = encodings[i];
            Log.d("AudioCaptureRecorder","createAudioRecord with encoding=" + encoding);

            AudioRecord.Builder builder = new AudioRecord.Builder();
            AudioFormat.Builder audioFormatBuilder = new AudioFormat.Builder();
            audioFormatBuilder.setEncoding(encoding);
            audioFormatBuilder.setSampleRate(44100);
            audioFormatBuilder.setChannelMask(AudioFormat.CHANNEL_IN_STEREO);
            builder.setAudioFormat(audioFormatBuilder.build());
            builder.setBufferSizeInBytes(1048576);
            // The capture config is rebuilt on each attempt from the same projection.
            AudioPlaybackCaptureConfiguration.Builder configBuilder = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
            configBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
            configBuilder.addMatchingUsage(AudioAttributes.USAGE_GAME);
            configBuilder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
            builder.setAudioPlaybackCaptureConfig(configBuilder.build());

                AudioRecord audioRecord = null;
                try {
                    // A build failure is printed, and the loop moves on to the next encoding
                    // instead of failing the constructor.
                    audioRecord = builder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (audioRecord != null) {
                    recorder= audioRecord;
                    break;
                }

        }

    }
}
