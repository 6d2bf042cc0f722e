// Stand-in for the light network library's HTTP manager: plain GETs with HttpURLConnection.
package com.taboola.lightnetwork.protocols.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpManager {
    public interface NetworkResponse {
        void onResponse(HttpResponse response);

        void onError(HttpError error);
    }

    /** GETs url on a background thread and answers there: onResponse on 2xx, else onError. */
    public void get(String url, NetworkResponse callback) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
                if (ok) {
                    callback.onResponse(new HttpResponse(code, body));
                } else {
                    callback.onError(new HttpError(code, body));
                }
            } catch (IOException e) {
                callback.onError(new HttpError(-1, e.toString()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "HttpManager").start();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
