package com.dianping.nvnetwork.shark.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.longlink.LongLinkMonitor;
import com.dianping.nvnetwork.shark.monitor.longlink.LongLinkRequestResultPolicy;
import com.dianping.nvnetwork.shark.monitor.shortlink.ShortLinkMonitor;
import com.dianping.nvnetwork.shark.monitor.shortlink.ShortLinkRequestResultPolicy;
import com.meituan.metrics.traffic.report.NetLogManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Network quality of the app's links. Plain HTTP (the short link) gives times to first byte and
 * response codes, the tunnels (the long link) give first-byte waits, fallback times and status
 * codes. They go to {@link ShortLinkMonitor}, {@link LongLinkMonitor} and the two result
 * policies; their reports come back through {@link #onReport}, are merged by {@link NetMonitor}
 * into the snapshot, and its status is published through {@link NetStatusManager}. Readings are
 * taken only after {@link #start}.
 */
public final class QuicTcpRttMonitor {
    /**
     * A host whose last time to first byte is above this many milliseconds has no good RTT.
     */
    public static final double GOOD_RTT_MS = 1000.0;

    private static volatile QuicTcpRttMonitor instance;

    public final Context context;
    public final ShortLinkRequestResultPolicy shortLinkPolicy;
    public final LongLinkRequestResultPolicy longLinkPolicy;
    public volatile NetMetricsSnapshot snapshot;
    private final AtomicBoolean started = new AtomicBoolean();
    private final ConcurrentHashMap<String, Long> sentRequests = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Double> hostRtt = new ConcurrentHashMap<>();

    private QuicTcpRttMonitor(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.shortLinkPolicy = new ShortLinkRequestResultPolicy(this,
                new com.dianping.nvnetwork.shark.monitor.shortlink.OneShotFlag(300.0, 600.0, 1000.0, this));
        this.longLinkPolicy = new LongLinkRequestResultPolicy(this,
                new com.dianping.nvnetwork.shark.monitor.longlink.OneShotFlag(300.0, 600.0, 1000.0, this));
    }

    public static QuicTcpRttMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (QuicTcpRttMonitor.class) {
                if (instance == null) {
                    instance = new QuicTcpRttMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Hands this monitor to the link monitors and the net log, which report back to it. Later
     * calls do nothing.
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            ShortLinkMonitor.getInstance().setMonitor(this);
            LongLinkMonitor.getInstance().setMonitor(this);
            NetLogManager.addNetLogListener(new NetLogMonitorListener(this));
        }
    }

    public boolean isStarted() {
        return started.get();
    }

    /**
     * The merged readings so far; null before the first report.
     */
    public NetMetricsSnapshot getSnapshot() {
        return snapshot;
    }

    /**
     * A report of one of the link monitors or result policies.
     */
    public void onReport(NetStatusSample report) {
        if (report == null) {
            return;
        }
        NetMetricsSnapshot merged = NetMonitor.getInstance().onSampleUpdated(report);
        snapshot = merged;
        if (merged != null && merged.getStatus() != null) {
            NetStatusManager.getInstance().setStatus(merged.getStatus());
        }
    }

    /**
     * Time to first byte of a plain HTTP request to the url.
     */
    public void onTtfbSample(double ttfb, String url) {
        if (!started.get()) {
            return;
        }
        String host = hostOf(url);
        if (!TextUtils.isEmpty(host)) {
            hostRtt.put(host, ttfb);
        }
        ShortLinkMonitor.getInstance().addRequestSample(ttfb, url);
    }

    /**
     * Response code of a plain HTTP request to the host.
     */
    public void onResponseCode(int code, String host) {
        if (started.get()) {
            shortLinkPolicy.recordResult(code);
        }
    }

    /**
     * Status code of a response that came through the tunnel.
     */
    public void reportStatusCode(int code) {
        if (started.get()) {
            longLinkPolicy.recordResult(code);
        }
    }

    /**
     * A tunnel request was sent whole at the given time.
     */
    public void recordSuccess(long time, String requestId) {
        if (started.get() && requestId != null) {
            sentRequests.put(requestId, time);
        }
    }

    /**
     * Milliseconds a tunnel response waited for its first byte.
     */
    public void recordWait(long firstByteWait) {
        if (started.get()) {
            LongLinkMonitor.getInstance().addRequestSample(firstByteWait, null);
        }
    }

    /**
     * Milliseconds from the tunnel's connect start until a request fell back to HTTP.
     */
    public void recordElapsed(long elapsed, int source) {
        if (started.get()) {
            LongLinkMonitor.getInstance().addIntervalSample(elapsed);
        }
    }

    /**
     * The tunnel answered the request itself.
     */
    public void onNormalResponse(String requestId) {
        if (requestId != null) {
            sentRequests.remove(requestId);
        }
    }

    /**
     * The request was answered through the fallback, not the tunnel.
     */
    public void onFallbackResponse(String requestId) {
        if (requestId != null) {
            sentRequests.remove(requestId);
        }
    }

    /**
     * Whether the host's last time to first byte was good; a host without readings counts as
     * good.
     */
    public boolean isRttGood(String host) {
        Double rtt = host != null ? hostRtt.get(host) : null;
        return rtt == null || rtt <= GOOD_RTT_MS;
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
