/*
 * Collects page views of network commands for one app and posts them to CAT. Every pv and pv3
 * overload, plus pvCat, ends in the full pv4, which drops views outside the sample rate, writes a
 * tab-separated line and appends it to a shared pending list under its lock. Reaching the batch
 * size calls flush, which builds the URL from the app id and the subclass's union id, moves all
 * pending lines into one newline-separated body and posts it on a single background thread.
 * Subclasses supply only the union id.
 */
package com.dianping.monitor.impl;

import android.content.Context;
import android.net.Uri;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.HttpUtils;
import com.dianping.monitor.Log2;
import com.dianping.monitor.MonitorService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CAT page-view monitor of one app: each sampled pv becomes a tab-separated line; lines are posted
 * to the CAT URL in batches of {@link #BATCH_SIZE} or on flush. Without a URL they wait, up to
 * {@link #MAX_PENDING}.
 */
public abstract class BaseMonitorService implements MonitorService {
    static final int BATCH_SIZE = 20;
    static final int MAX_PENDING = 200;
    /**
     * One daemon thread: posts go out one at a time, in the order flush queued them, and never
     * keep the process alive.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cat-sender");
        thread.setDaemon(true);
        return thread;
    });
    private static final Random RANDOM = new Random();

    protected final Context context;
    protected final int appId;
    protected final String appVersion;
    private final List<String> pending = new ArrayList<>();

    public BaseMonitorService(Context context, int appId) {
        // Without a context the version is empty rather than looked up.
        this(context, appId, context == null ? "" : DeviceInfo.getAppVersion(context));
    }

    public BaseMonitorService(Context context, int appId, String appVersion) {
        this.context = context;
        this.appId = appId;
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public abstract String getUnionid();

    /**
     * The command of a URL: its host and path, without scheme and query.
     */
    @Override
    public String getCommand(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        return host + (uri.getPath() == null ? "" : uri.getPath());
    }

    @Override
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        // A rate of 100 records every call.
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, null, null, 100);
    }

    @Override
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, null, 100);
    }

    @Override
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, int sampleRate) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, null, sampleRate);
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, String extend) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, 100);
    }

    /**
     * Records one view when it falls in the sample (in percent); a time of 0 means now.
     */
    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip, String extend, int sampleRate) {
        // A rate of 0 or less drops every view, and 100 or more keeps every view; for 30,
        // nextInt(100) must be 0 to 29, so about 30 in 100 calls are kept.
        if (sampleRate <= 0 || sampleRate < 100 && RANDOM.nextInt(100) >= sampleRate) {
            return;
        }
        // Thirteen fields: time, network, app version, tunnel, command, code, platform, request
        // bytes, response bytes, response time, ip, sample rate and extend; null texts become
        // empty.
        String line = (time == 0 ? System.currentTimeMillis() : time) + "\t" + network + "\t" + appVersion + "\t"
                + tunnel + "\t" + clean(command) + "\t" + code + "\t" + DeviceInfo.getPlatform() + "\t"
                + requestBytes + "\t" + responseBytes + "\t" + responseTime + "\t" + clean(ip) + "\t"
                + sampleRate + "\t" + clean(extend);
        boolean full;
        synchronized (pending) {
            // At the cap the oldest line is dropped, so pending holds at most 200 lines while no
            // URL is available.
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(line);
            full = pending.size() >= BATCH_SIZE;
        }
        // flush runs after the lock is released; while flush finds no URL, lines keep piling up
        // and each later pv retries it.
        if (full) {
            flush();
        }
    }

    @Override
    public void pvCat(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, int retry,
                      String ip, String extend, int sampleRate, String url, String method, String inner,
                      HashMap requestHeaders, HashMap responseHeaders, String timeInfo, String abInfo) {
        // Only the pv4 fields are recorded; retry, URL, method, inner, headers, time info and ab
        // info are not written.
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, sampleRate);
    }

    private static String clean(String value) {
        // Tabs and newlines would split a field or a line, so they become spaces.
        return value == null ? "" : value.replace('\t', ' ').replace('\n', ' ');
    }

    /**
     * Posts what is pending; lines stay pending while there is no URL.
     */
    @Override
    public void flush() {
        final String url = UrlBuilder.buildCatUrl(appId, getUnionid());
        if (url == null) {
            return;
        }
        final StringBuilder body = new StringBuilder();
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            for (String line : pending) {
                body.append(line).append('\n');
            }
            // The list is emptied before the post, so the lines of a failed post are not put back.
            pending.clear();
        }
        SENDER.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = HttpUtils.openConnection(url);
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", "text/plain");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // A non-2xx status is logged; getInputStream then throws for a status of 400 or
                // more, which the catch also logs.
                if (connection.getResponseCode() / 100 != 2) {
                    Log2.error("cat report failed: " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                        // drain
                    }
                }
            } catch (Exception e) {
                Log2.printException(e);
            } finally {
                // disconnect runs on every path, including failures after the connection opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
