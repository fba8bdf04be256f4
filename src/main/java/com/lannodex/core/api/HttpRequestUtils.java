/*
 * Sends one HTTP request per call through HttpURLConnection and returns the whole response body as
 * UTF-8 text. postJsonToServer and postData send identical JSON POSTs. makeGetRequest turns any
 * IOException into null, including a bad URL or a failed pinning setup. Requests to URLs that the
 * pinning handler reports as pinned use its SSL socket factory.
 */
package com.lannodex.core.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestUtils {
    /**
     * Applies to both connecting and reading, in milliseconds, which is 30 seconds each.
     */
    private static final int TIMEOUT = 30000;
    private final Context context;

    public HttpRequestUtils(Context context) {
        this.context = context;
    }

    public String makeGetRequest(String url, String contentType, String accept) {
        try {
            return request("GET", url, null, contentType, accept);
        } catch (IOException e) {
            return null;
        }
    }

    public String postJsonToServer(String url, String data) throws IOException {
        return request("POST", url, data, "application/json", "application/json");
    }

    public String postData(String url, String data) throws IOException {
        return request("POST", url, data, "application/json", "application/json");
    }

    private String request(String method, String url, String data, String contentType, String accept) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        KBMCertificatePinningHandler pinningHandler = KBMCertificatePinningHandler.getInstance();
        // Pinning is set up only for HTTPS connections whose URL the handler lists. A failure to
        // build the socket factory surfaces as an IOException.
        if (connection instanceof HttpsURLConnection && pinningHandler.isPinned(connection.getURL())) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(pinningHandler.createSocketFactory(context));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        try {
            // Method, timeouts and headers are all set before getOutputStream or getResponseCode
            // starts the request.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
            if (accept != null) connection.setRequestProperty("Accept", accept);
            if (data != null) {
                // A body is written only when data is non-null, so a GET with null data sends
                // none.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any code outside 200 to 299 throws, so 204 passes while 304 or 404 fail with the
            // method, URL and code in the message.
            if (code < 200 || code >= 300) {
                throw new IOException(method + " " + url + " failed: " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } finally {
            // The connection is released whether the request returned or threw.
            connection.disconnect();
        }
    }
}
