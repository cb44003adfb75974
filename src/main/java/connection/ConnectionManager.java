/*
 * Holds only the nested listener type; the class itself has no members.
 */
package connection;

import whisper.ConfigChangeListener;

public final class ConnectionManager {
    /**
     * Told when the connection policy setting changes; ListenerRegistry keeps these.
     */
    public interface PolicyListener extends ConfigChangeListener {
    }
}
