package com.fentalin.abtvandroidmirrortotvsdk.videocore;

/**
 * Stand-in for the mirroring SDK's VideoCoreBuffer: the app names the type only (FramePusher's
 * fields), so it has no members.
 */
public final class VideoCoreBuffer {
}
