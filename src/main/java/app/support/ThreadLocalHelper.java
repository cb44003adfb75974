/*
 * One shared instance whose setThread writes the thread straight into the node's field.
 */
package app.support;

/**
 * Binds a WaiterNode to the thread that waits on it.
 */
public final class ThreadLocalHelper {
    public static final ThreadLocalHelper HELPER = new ThreadLocalHelper();

    public void setThread(WaiterNode node, Thread thread) {
        node.thread = thread;
    }
}
