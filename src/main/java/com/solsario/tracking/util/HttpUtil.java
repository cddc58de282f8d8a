/*
 * Runs HTTP GETs on one shared background thread and reports either the UTF-8 response body or an
 * error text to a callback. Requests wait in the single-thread executor's queue and run one at a
 * time in the order they were submitted. Callbacks run on that executor thread.
 */
package com.solsario.tracking.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtil {
  /**
   * With a single worker, a slow request of up to 10 s to connect plus 10 s per read holds up
   * every request queued after it.
   */
  private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

  public interface OnRequestCallBack {
    void onSuccess(String success);

    void onError(String error);
  }

  /**
   * GET off the calling thread; the body on a 2xx answer, else the error text.
   */
  public static void get(final String url, final OnRequestCallBack callBack) {
    sExecutor.execute(() -> {
      HttpURLConnection connection = null;
      try {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        int code = connection.getResponseCode();
        // Integer division groups the status code by hundreds: 204 / 100 = 2 passes, while 302 /
        // 100 = 3 is reported as "HTTP 302".
        if (code / 100 != 2) {
          callBack.onError("HTTP " + code);
          return;
        }
        try (InputStream in = connection.getInputStream()) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          byte[] buffer = new byte[4096];
          int n;
          while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
          }
          callBack.onSuccess(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
      } catch (Exception e) {
        // Failures such as a malformed URL or a timeout reach the callback as the exception's
        // toString text.
        callBack.onError(String.valueOf(e));
      } finally {
        // Runs on every path, including the early return for a status outside 2xx.
        if (connection != null) {
          connection.disconnect();
        }
      }
    });
  }
}
