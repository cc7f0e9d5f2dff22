/*
 * Keeps MetricData in a pending list that is guarded by the list's own monitor. Snapshots of that
 * list go to one shared daemon thread, which groups them by endpoint and union id, asks the
 * Delegate for each group's URL and body, and POSTs them as JSON. The pending list is touched by
 * add, flush, prepare and the sender thread, which puts back groups that have no URL. sendNow
 * skips the buffer and reports the HTTP outcome to a callback. Sample rates are static and shared
 * by every collector, and start must be called on a collector before it flushes on a timer.
 */
package com.dianping.monitor.metric;

import com.dianping.monitor.HttpUtils;
import com.dianping.monitor.Log2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Batches metrics and sends them, grouped by endpoint and union id, with the delegate's payload and
 * URL. A batch is sent when it reaches {@link #BATCH_SIZE}, on flush, and every minute once
 * started; metrics whose endpoint gives no URL wait, up to {@link #MAX_PENDING}.
 */
public final class MetricCollector {
    /**
     * add calls flush as soon as the list holds this many after an addition.
     */
    static final int BATCH_SIZE = 50;
    static final int MAX_PENDING = 500;
    /**
     * With one thread, flushes and sends run one at a time in the order they were submitted. Being
     * a daemon, it does not keep the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "metric-sender");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Static, so a rate set here applies to every collector.
     */
    private static final Map<String, Integer> sampleRates = new ConcurrentHashMap<>();

    private final Delegate delegate;
    private final List<MetricData> pending = new ArrayList<>();
    /**
     * Guarded by this through the synchronized start, so a second start schedules nothing.
     */
    private boolean started;

    public MetricCollector(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Nothing is shared between collectors beyond the sender thread and the sample rates, which
     * start empty (every name sent).
     */
    public static void initialize() {
        sampleRates.clear();
    }

    public static void setSampleRate(String name, int perMille) {
        sampleRates.put(name, perMille);
    }

    /**
     * Discards buffered metrics without sending them.
     */
    public void prepare() {
        synchronized (pending) {
            pending.clear();
        }
    }

    /**
     * Flushes every minute from now on.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            EXECUTOR.scheduleWithFixedDelay(this::flush, 60, 60, TimeUnit.SECONDS);
        }
    }

    public int getSampleRate(String name) {
        // A null name or one with no rate gives -1; e.g. after setSampleRate("a", 100), "a" gives
        // 100 and "b" gives -1.
        Integer rate = name == null ? null : sampleRates.get(name);
        return rate == null ? -1 : rate;
    }

    public void add(MetricData metric) {
        boolean full;
        synchronized (pending) {
            // With 500 pending, the oldest entry (index 0) is dropped first, so the list never
            // grows past MAX_PENDING here.
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(metric);
            full = pending.size() >= BATCH_SIZE;
        }
        // flush runs outside the lock because it takes the same lock. If another thread flushed in
        // between, it returns early on the empty list.
        if (full) {
            flush();
        }
    }

    public void flush() {
        final List<MetricData> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // The batch is copied and the list cleared under the lock, so adds made during sending
            // go into the next batch.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        EXECUTOR.execute(() -> {
            // LinkedHashMap keeps the groups in the order their first metric appeared.
            Map<String, List<MetricData>> groups = new LinkedHashMap<>();
            for (MetricData metric : batch) {
                String key = (metric.endpoint == null ? "" : metric.endpoint) + "\n" + metric.unionId;
                List<MetricData> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(metric);
            }
            for (List<MetricData> group : groups.values()) {
                MetricData first = group.get(0);
                // The first metric's endpoint and union id stand for the whole group, since the
                // key joins both.
                String url = delegate.buildUrl(first.endpoint, first.unionId, "0");
                if (url == null || url.isEmpty()) {
                    synchronized (pending) {
                        // A group is put back only if it fits whole; e.g. 480 pending plus a group
                        // of 30 makes 510, so that group is dropped. Groups put back wait for the
                        // next flush.
                        if (pending.size() + group.size() <= MAX_PENDING) {
                            pending.addAll(group);
                        }
                    }
                    continue;
                }
                // The status code is not checked, and the batch is not kept after the post.
                post(url, delegate.buildPayload(group));
            }
        });
    }

    public void sendNow(final MetricData metric, final MetricSendCallback callback) {
        EXECUTOR.execute(() -> {
            // Runs on the sender thread, so it comes after any flush already queued.
            String url = delegate.buildUrl(metric.endpoint, metric.unionId, "0");
            if (url == null || url.isEmpty()) {
                if (callback != null) {
                    // With no URL nothing is posted, and the callback gets code 1003.
                    callback.onNotSent(1003, "no endpoint");
                }
                return;
            }
            int code = post(url, delegate.buildPayload(Collections.singletonList(metric)));
            if (callback != null) {
                // Any 2xx counts as sent. A failed post returns -1, which gives onNotSent(-1,
                // "status -1").
                if (code / 100 == 2) {
                    callback.onSent();
                } else {
                    callback.onNotSent(code, "status " + code);
                }
            }
        });
    }

    /**
     * Posts the body and returns the status code, or -1 when the request failed.
     */
    static int post(String url, String body) {
        // The body goes out as UTF-8 with 15-second connect and read timeouts. The response is
        // read to its end before disconnect, and any exception is logged and yields -1.
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.openConnection(url);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                    // drain
                }
            }
            return code;
        } catch (Exception e) {
            Log2.printException(e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The client that builds a batch's body and URL.
     */
    public interface Delegate {
        String buildPayload(List<MetricData> metrics);

        /**
         * A null or empty URL makes flush hold the group back and makes sendNow report not sent.
         * The collector always passes "0" as gzipflag.
         */
        String buildUrl(String fetchedUrl, String unionId, String gzipflag);
    }
}
