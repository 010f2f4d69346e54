/*
 * Runs each request on a pooled thread: it opens the connection, sets the headers, writes the
 * body, checks the status, reads the reply as UTF-8 and parses it with Gson into responseType. The
 * callback always runs on the main thread through MAIN, whether the request succeeds or fails.
 */
package com.vallaria.yoyoplat.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain HTTP call off the main thread: the body is parsed with Gson into the response type and
 * the callback is told on the main thread.
 */
public class HttpUtils {
    /**
     * A cached pool starts threads as needed, so requests never queue behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ObjectCallback {
        void onSuccess(Object response);

        /** errorCode is the HTTP status, or -1 when no answer came. */
        void onFailure(int errorCode, Exception e);
    }

    /**
     * headers: "Name: value" lines; followRedirects: whether a redirect answer is followed.
     */
    public static void doHttpRequest(String method, String url, String body, String headers, boolean followRedirects,
                                     Class<?> responseType, ObjectCallback callback) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setInstanceFollowRedirects(followRedirects);
                // Both connecting and reading time out after 15 seconds; a timeout ends in
                // onFailure with -1.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (!TextUtils.isEmpty(headers)) {
                    // Splits at the first colon only, so "Accept: a:b" sets Accept to "a:b"; lines
                    // with no name before the colon are skipped.
                    for (String line : headers.split("\n")) {
                        int colon = line.indexOf(':');
                        if (colon > 0) {
                            connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                        }
                    }
                }
                // Output is enabled only for a non-empty body, so a request without one sends
                // none.
                if (!TextUtils.isEmpty(body)) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // Any status outside 200 to 299 fails with that code; with followRedirects false a
                // redirect lands here too.
                if (status < 200 || status >= 300) {
                    // Copied into a final local so the lambda can capture it.
                    int code = status;
                    MAIN.post(() -> callback.onFailure(code, new IOException("HTTP " + code)));
                    return;
                }
                String text;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    text = bytes.toString("UTF-8");
                }
                // JSON that does not fit responseType throws here and is reported through the
                // catch below.
                Object response = new Gson().fromJson(text, responseType);
                MAIN.post(() -> callback.onSuccess(response));
            } catch (Exception e) {
                // Bad URLs, I/O errors, timeouts and parse errors all report -1, since no status
                // was read.
                MAIN.post(() -> callback.onFailure(-1, e));
            } finally {
                // Runs on every path, including the early return after a failed status.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
