/*
 * Per-frame work item; frameCallback caches the wrapper a scheduler creates.
 */
package app.support;

public abstract class FrameRequest {
   public FrameCallbackImpl frameCallback;

   public abstract void execute();
}
