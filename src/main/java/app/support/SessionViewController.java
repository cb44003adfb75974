/*
 * Keeps a view enabled only while a Cast session is connected. The view is disabled at
 * construction and when the session ends, and enabled once onSessionConnected runs.
 */
package app.support;

import android.view.View;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public final class SessionViewController extends UIController {
   public final View view;

   public SessionViewController(View view) {
      this.view = view;
      view.setEnabled(false);
   }

   @Override
   public final void onSessionConnected(CastSession session) {
      // The superclass runs first here; on session end it runs last.
      super.onSessionConnected(session);
      this.view.setEnabled(true);
   }

   @Override
   public final void onSessionEnded() {
      this.view.setEnabled(false);
      super.onSessionEnded();
   }
}
