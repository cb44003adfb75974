/*
 * Listener for the install-by-ASIN request made by RemoteRenderer.launchInstallationPage, which
 * only logs the outcome; nothing is passed back to any caller.
 */
package app.renderer;

import app.cast.MediaFileLogger;
import app.install.InstallService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class InstallPageCallback implements InstallService.InstallCallback<Void> {
   @Override
   public final void onComplete(Future<Void> future) {
      MediaFileLogger.log("KRenderer", "launchInstallationPage results");

      try {
         // The Void result is thrown away; get() is called so that a failure or an interruption
         // surfaces and is logged with its stack trace.
         future.get();
      } catch (ExecutionException e) {
         MediaFileLogger.log(
            "KRenderer",
            "installByASIN Execution exception " + e.toString() + " " + e.getLocalizedMessage()
         );
         e.printStackTrace();
      } catch (InterruptedException e) {
         MediaFileLogger.log(
            "KRenderer",
            "installByASIN InterruptedException" + e.toString() + " " + e.getLocalizedMessage()
         );
         e.printStackTrace();
      }
   }
}
