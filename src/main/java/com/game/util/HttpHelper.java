package com.game.util;

import android.content.Context;

import com.ky.jellyboom.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The maker's web service, at the server_url string; its calls run on BACKGROUND, off the UI thread.
public class HttpHelper {
  public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

  // POSTs body where one is given, else GETs; returns the answer.
  public static String request(Context context, String path, byte[] body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + path).openConnection();
    try {
      if (body != null) {
        connection.setDoOutput(true);
        connection.getOutputStream().write(body);
      }
      if (connection.getResponseCode() != 200) {
        throw new IOException(path + ": HTTP " + connection.getResponseCode());
      }
      return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    } finally {
      connection.disconnect();
    }
  }
}
