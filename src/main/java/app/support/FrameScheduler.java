/*
 * Abstract hook; each subclass decides how postFrame queues the request.
 */
package app.support;

/**
 * Runs a FrameRequest at the next frame.
 */
public abstract class FrameScheduler {
    public abstract void postFrame(FrameRequest task);
}
