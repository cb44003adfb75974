/*
 * Exposes NativeWrapper's video data as one shared InputStream. Each read pulls a
 * StreamDataFragment into buffer and copies bytes from it. While buffering is on, every fetched
 * fragment is also kept in fragments, so startDrainingTempFile can serve them again from the first
 * one before returning to live data. resetData begins a fresh stream. When recording is set and
 * recordingStream is open, each fragment is also written to that file, but only while buffering is
 * off.
 */
package app.cast;

import android.util.Log;

import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper;
import com.fentalin.abtvandroidmirrortotvsdk.StreamDataFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoInputStream extends InputStream {

  /**
   * Polls without sleeping until a fragment with at least one byte arrives or cleanup starts. Once
   * stopRequested is set, every attempt yields null and the method returns without loading
   * anything, which leaves bufferLength at 0.
   */
  public void fetchFragment() {
    StreamDataFragment streamDataFragment = null;

    // wait until the native side delivers a non-empty fragment or starts cleaning up
    do {
      streamDataFragment =
          NativeWrapper.stopRequested ? null : nativeWrapper.getStreamData();
    } while (!nativeWrapper.isCleanupRunning()
        && (streamDataFragment == null || streamDataFragment.getLength() < 1));
    if (streamDataFragment == null) {
      Log.d("VideoStream", "streamDataFragment null");
      return;
    }
    try {
      if (bufferingFragments) {
        // Passing either cap, more than 1000 fragments or more than 25,000,000 bytes, discards
        // everything kept and ends buffering until the next resetData. For example, the fragment
        // that arrives when 1001 are already kept is not stored, and from then on useFragment can
        // record live data.
        if (fragments.size() > 1000 || bufferedBytes > 25000000) {
          fragments.clear();
          bufferingFragments = false;
        } else {
          fragments.add(streamDataFragment);
          bufferedBytes += streamDataFragment.getLength();
        }
      }
      // The fragment is played whether or not it was kept.
      useFragment(streamDataFragment);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    Objects.requireNonNull(b);
    if (off < 0 || len < 0 || len > b.length - off) {
      throw new IndexOutOfBoundsException();
    }
    if (len == 0) {
      return 0;
    }

    // A bufferLength of 0 after loading means no data. super.read then calls read() for the first
    // byte, which tries once more to load a fragment and returns -1 if that also yields nothing.
    if (bufferOffset >= bufferLength) {
      readNextFragment();
      // bail out if finished
      if (bufferLength == 0) {
        return super.read(b, off, len);
      }
    }

    // For example, with 188 bytes left and len 1000, this copies 188 and then recurses for the
    // other 812 from the next fragment; a -1 from the recursive call counts as 0, so the 188 are
    // still returned.
    int lenToCopy = (int) Math.min(len, bufferLength - bufferOffset);
    System.arraycopy(buffer, bufferOffset, b, off, lenToCopy);
    bufferOffset += lenToCopy;

    if (lenToCopy < len) {
      // The recursion keeps going until len is filled, so one call can span many fragments and can
      // block in fetchFragment.
      lenToCopy += Math.max(0, read(b, off + lenToCopy, len - lenToCopy));
    }
    return lenToCopy;
  }

  @Override
  public int read() throws IOException {
    // Returns -1 when closed or out of data, which ends the stream.
    byte output = 0;

    if (closed) {
      return -1;
    }

    if (bufferOffset >= bufferLength) {
      readNextFragment();
      // bail out if finished
      if (bufferLength == 0) {
        return -1;
      }
    }

    // The catch covers a data array shorter than getLength; that byte then reads as 0, and the
    // offset still advances.
    try {
      output = buffer[bufferOffset];
    } catch (ArrayIndexOutOfBoundsException e) {
      Log.w("VideoStream", "length = " + bufferLength + ", offset = " + bufferOffset);
    }

    bufferOffset += 1;

    return output & 0xff;
  }

  @Override
  public int read(byte[] b) throws IOException {
    Log.d("VideoStream", "read(byte[] b)");
    // super.read(b) delegates to read(b, 0, b.length), the override above.
    return super.read(b);
  }

  /**
   * Both offsets are zeroed first so that, if nothing is loaded, bufferLength 0 tells the read
   * methods that the data has run out.
   */
  public void readNextFragment() {
    bufferOffset = 0;
    bufferLength = 0;
    if (replaying) {
      // Replay walks the kept fragments by replayPosition and switches back to live fetching once
      // it passes the last one.
      if (!fragments.isEmpty() && replayPosition < fragments.size()) {
        StreamDataFragment fragment = fragments.get(replayPosition);
        replayPosition += 1;
        try {
          // Replayed fragments also go through useFragment, so they reach the recording file only
          // when buffering is off.
          useFragment(fragment);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        Log.d(
            "VideoStream",
            "nextBufferReadPos "
                + replayPosition
                + " streamDataFragments.size"
                + fragments.size());
        replaying = false;
        fetchFragment();
      }
    } else {
      fetchFragment();
    }
  }

  public void useFragment(StreamDataFragment streamDataFragment) throws IOException {
    bufferOffset = 0;
    buffer = streamDataFragment.getData();
    bufferLength = streamDataFragment.getLength();
    if (recording) {
      if (!bufferingFragments) {
        recordingStream.write(streamDataFragment.getData());
      }
    }
  }

  public NativeWrapper nativeWrapper;
  public long bufferLength = 0;
  public int bufferOffset = 0;
  public byte[] buffer;
  public FileOutputStream recordingStream;
  public boolean recording = false;
  public ArrayList<StreamDataFragment> fragments = new ArrayList<>();
  public boolean closed = false;
  public boolean bufferingFragments = false;
  public boolean replaying = false;
  public int replayPosition = 0;
  public long bufferedBytes = 0;
  public static VideoInputStream instance;

  /** The one stream over the NativeWrapper's data, made on first use. */
  public static synchronized VideoInputStream getVideoStream() {
    if (instance == null) {
      instance = new VideoInputStream();
      instance.nativeWrapper = NativeWrapper.getInstance();
    }
    return instance;
  }

  public void setRecording(boolean recording) {
    this.recording = recording;
  }

  /** Serves the kept fragments again from the first one, then the live data. */
  public void startDrainingTempFile() {
    replaying = true;
    replayPosition = 0;
    bufferOffset = 0;
    bufferLength = 0;
  }

  /** Starts a new stream: nothing kept, nothing pending; keeps fragments when bufferData is set. */
  public void resetData(boolean bufferData) {
    // After this, startDrainingTempFile replays only the fragments kept since this reset.
    fragments.clear();
    bufferedBytes = 0;
    bufferingFragments = bufferData;
    replaying = false;
    replayPosition = 0;
    bufferOffset = 0;
    bufferLength = 0;
    closed = false;
  }

  /** The bytes kept for a repeat request. */
  public long getDataAvailable() {
    return bufferedBytes;
  }

  public void stop() {
    // Only the single-byte read() checks closed; resetData clears it again.
    closed = true;
  }
}
