/*
 * Holds the state of a Cast session transfer from its start until finishTransfer clears it. The
 * type and saved state are public, unsynchronized fields that other code sets and reads. Beyond
 * clearing them, the only work here is finding the current session's media client through the held
 * CastContext.
 */
package transfer;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionTransferCallback;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The Cast session-transfer role of CastServiceProcessor: the transfer under way (its type, 0 when
 * none is known, and the session state saved for it), the callbacks told when it is done, and the
 * Cast context whose current session takes the saved state.
 */
public final class TransferManager {
    public static final Logger LOGGER = new Logger("TransferManager");

    public final CastContext castContext;
    /**
     * Starts empty and is never added to or called in this class.
     */
    public final List<SessionTransferCallback> transferCallbacks = new ArrayList<>();
    /**
     * 0 is the no-transfer value that finishTransfer restores.
     */
    public int transferType;
    public SessionState sessionState;

    public TransferManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /** The media client of the current Cast session, or null without one. */
    public RemoteMediaClient getRemoteMediaClient() {
        final Session session = castContext.getSessionManager().getCurrentSession();
        // A session of another kind, or no session at all (instanceof is false for null), gives
        // null.
        if (!(session instanceof CastSession)) {
            return null;
        }
        return ((CastSession) session).getRemoteMediaClient();
    }

    /** The transfer is over: no type and no saved state are left for the next session. */
    public void finishTransfer() {
        transferType = 0;
        sessionState = null;
    }
}
