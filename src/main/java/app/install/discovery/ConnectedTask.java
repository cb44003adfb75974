package app.install.discovery;

import android.util.Log;

import app.common.LinkUtil;

import callback.Callback;

/**
 * Runs after the platform connects: builds a callback handler around a new RegistrarListener,
 * starts it, then initialises the registrar.
 */
public final class ConnectedTask implements Runnable {
   @Override
   public final void run() {
      try {
         Log.i("RegistrarConnector", "WhisperLinkPlatform connected");
         RegistrarConnector.callbackHandler = LinkUtil.createCallbackHandler(new Callback[]{new RegistrarListener()});
         Log.i("RegistrarConnector", "WhisperLinkPlatform connected - start callback handler");
         RegistrarConnector.callbackHandler.start();
         Log.i("RegistrarConnector", "WhisperLinkPlatform connected - init registrarListener");
         // callbackHandler must already be assigned, since initRegistrar only logs an error when it is
         // null. Any exception here is logged and the task ends.
         RegistrarConnector.initRegistrar();
      } catch (Exception e) {
         Log.e("RegistrarConnector", "Exception: ", e);
      }
   }
}
