/*
 * Sends a request to the server URL held in resources plus the given path, writing the body when
 * there is one, and returns the whole reply as text.
 */
package com.game.util;

import android.content.Context;

import com.ky.jellyboom.R;

import java.io.IOException;
import java.net.*;
import java.util.concurrent.*;

// The maker's web service, called off the UI thread on BACKGROUND.
public class HttpHelper {
  /**
   * It has one thread, so queued requests run in order.
   */
  public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

  public static String request(Context context, String path, byte[] body) throws IOException {
    URLConnection connection = new URL(context.getString(R.string.server_url) + path).openConnection();
    if (body != null) {
      connection.setDoOutput(true);
      connection.getOutputStream().write(body);
    }
    return new String(connection.getInputStream().readAllBytes());
  }
}
