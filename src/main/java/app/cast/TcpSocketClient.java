/*
 * Holds a TCP connection to a Roku device and runs a background thread. Every 250 ms that thread
 * passes each already-buffered incoming line to the listener and then writes any queued outgoing
 * messages. The constructor starts the thread only when the connect succeeds; on failure it
 * increments the renderer's reconnectAttempts and, once that passes five, calls
 * RokuRenderer.reconnect. Outgoing text is queued in pendingMessages under lock, and the loop ends
 * once stopped is set.
 */
package app.cast;

import android.util.Log;

import app.renderer.RokuMessageHandler;
import app.renderer.RokuRenderer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;

public final class TcpSocketClient implements Runnable {

  public static final String TAG = TcpSocketClient.class.getName();

  public TcpSocketClient(String host, RokuMessageHandler rokuMessageHandler) {
    pendingMessages = new ArrayList<>();
    lock = new Object();
    listener = rokuMessageHandler;
    stopped = false;

    try {
      // Integer.getInteger reads the roku.tcp.port system property and uses 54321 when it is unset
      // or not a number; connecting blocks, so this constructor must not run on the main thread.
      socket = new Socket(host, Integer.getInteger("roku.tcp.port", 54321));
      // A Socket built from a host and a port is already connected when its constructor returns,
      // so this check can only fail by throwing.
      boolean opened = socket.isConnected();
      if (opened) {
        Log.d("RokuRenderer", " socket on Open " + rokuMessageHandler.renderer.host);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

        Thread thread = new Thread(this, TAG);
        thread.start();
      }
    } catch (IOException ex) {

      // close the socket in case the exception happened after it was created
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      ex.printStackTrace();

      rokuMessageHandler.renderer.reconnectAttempts++;

      // For example, the sixth failure makes the count 6, the first value above 5; nothing in this
      // class resets it, so every later failure calls reconnect again.
      if (rokuMessageHandler.renderer.reconnectAttempts > 5) {
        Log.e(
            "RokuRenderer", " lots of error happening. Need to re init channel");
        RokuRenderer.reconnect(rokuMessageHandler.renderer);
      }

      ex.printStackTrace();
    }
    MediaFileLogger.log(TAG, " new TcpSocketClient host:" + host + ", port:54321");
  }

  /**
   * ready() guarantees only that some characters are buffered, so readLine can still block on a
   * partial line until its newline arrives, which holds up sending for that time.
   */
  public final void readMessages() {
    String message = null;
    try {
      if (reader == null) {
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      }
      // Only lines already buffered are read, so queued messages go out without waiting for one.
      for (message = reader.ready() ? reader.readLine() : null; message != null; ) {
        if (listener == null) {
          // A null listener stops this pass and leaves the remaining lines buffered for the next
          // one.
          return;
        }
        listener.onMessage(message);
        if (reader.ready()) {
          message = reader.readLine();
        } else {
          message = null;
        }
      }
      return;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void sendPendingMessages() {
    if (stopped || socket == null || !socket.isConnected()) {
      return;
    }
    // Sent messages are collected and removed only after the loop, because removing from the list
    // while iterating it would throw ConcurrentModificationException.
    ArrayList<String> oks = new ArrayList<>();
    synchronized (lock) {
      try {
        for (String message : pendingMessages) {
          try {
            socket.getOutputStream().write(message.getBytes());
            oks.add(message);
          } catch (IOException ie) {
            ie.printStackTrace();
            // The cast relies on the constructor's RokuMessageHandler; a failed write leaves the
            // message queued, so it is retried on the next pass.
            RokuMessageHandler handler = (RokuMessageHandler) listener;
            ie.printStackTrace();
            handler.renderer.reconnectAttempts++;
            if (handler.renderer.reconnectAttempts > 5) {
              Log.e(
                  "RokuRenderer", " lots of error happening. Need to re init channel");
              RokuRenderer.reconnect(handler.renderer);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        for (String m : oks) {
          // remove(Object) drops the first equal string each time, so two identical messages sent
          // in one pass are both removed.
          pendingMessages.remove(m);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void run() {

    // The 250 ms sleep sets the delay for both directions; an interrupt is only logged and does
    // not end the loop.
    for (; !stopped && socket != null; ) {
      try {
        readMessages();
        sendPendingMessages();
        Thread.sleep(250);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public Socket socket;
  public BufferedReader reader;
  public ArrayList<String> pendingMessages;
  public final Object lock;
  public volatile boolean stopped;
  public MessageListener listener;

  public interface MessageListener {
    void onMessage(String message);
  }
}
