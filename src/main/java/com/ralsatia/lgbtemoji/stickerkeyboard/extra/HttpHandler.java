package com.ralsatia.lgbtemoji.stickerkeyboard.extra;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs from the backend. The system property "backend.origin" replaces the backend's origin in
 * the URLs that the code names, so that a run can point them at another server.
 */
public class HttpHandler {
    static final String BACKEND_ORIGIN = "https://api.backend.example";

    /** The body of a GET of url, or null when the request fails. */
    public String makeServiceCall(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(BACKEND_ORIGIN, System.getProperty("backend.origin", BACKEND_ORIGIN))).openConnection();
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
