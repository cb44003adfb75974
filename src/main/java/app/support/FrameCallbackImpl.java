/*
 * Adapts a FrameRequest to a Choreographer frame callback: doFrame ignores frameTimeNanos and
 * calls execute on the stored task.
 */
package app.support;

import android.view.Choreographer;

/**
 * Runs its FrameRequest when the frame comes.
 */
public final class FrameCallbackImpl implements Choreographer.FrameCallback {
    public final FrameRequest task;

    public FrameCallbackImpl(FrameRequest task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.execute();
    }
}
