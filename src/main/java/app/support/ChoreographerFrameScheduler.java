/*
 * Runs a FrameRequest on the next display frame by posting a Choreographer callback. Each request
 * gets one FrameCallbackImpl the first time it is posted, and that callback is stored on the
 * request and reused for later posts.
 */
package app.support;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class ChoreographerFrameScheduler extends FrameScheduler {
   /**
    * Choreographer.getInstance returns the instance for the constructing thread, so that thread
    * must have a Looper.
    */
   public final Choreographer choreographer = Choreographer.getInstance();

   @Override
   public final void postFrame(FrameRequest task) {
      Choreographer choreographer = this.choreographer;
      FrameCallbackImpl callback;
      // Reusing the stored callback avoids allocating a new wrapper every frame.
      if ((callback = task.frameCallback) == null) {
         callback = new FrameCallbackImpl(task);
         task.frameCallback = callback;
      }

      choreographer.postFrameCallback(callback);
   }
}
