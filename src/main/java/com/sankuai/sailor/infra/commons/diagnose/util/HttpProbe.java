package com.sankuai.sailor.infra.commons.diagnose.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One plain HTTP request of a diagnosis, outside the app's network stack, so that it shows what
 * the device itself reaches.
 */
public final class HttpProbe {
    private static final int TIMEOUT_MS = 10000;

    public static final class Result {
        /**
         * The HTTP status, or -1 when no response came.
         */
        public int code = -1;
        public Map<String, List<String>> headers;
        public final StringBuilder body = new StringBuilder();
    }

    /**
     * readBody keeps the response text (API probes); other probes only wait for the status. A
     * failure leaves code -1 and puts the error in the body.
     */
    public static Result request(String url, String method, boolean readBody) {
        Result result = new Result();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            result.code = connection.getResponseCode();
            result.headers = connection.getHeaderFields();
            if (readBody) {
                InputStream in = result.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.body.append(line);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            result.body.append(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
