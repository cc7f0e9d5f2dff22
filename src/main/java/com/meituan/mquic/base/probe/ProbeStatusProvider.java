/*
 * Decides whether UDP is usable by probing a TCP and a UDP tunnel endpoint and comparing their
 * packet-loss rates. init, guarded to run once, loads the native library and picks the first SHARK
 * and QUIC tunnel addresses. It then starts a repeating probe loop on ProbeExecutor and registers
 * NetworkChangeReceiver. Each round stores results under localIp plus probe type, and isUdpOk
 * reads them back with an expiry check. setBackground pauses or resumes probing, and the
 * singleton's fields are shared by the executor, the receiver and callers.
 */
package com.meituan.mquic.base.probe;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.dianping.nvlbservice.HttpDnsManager;
import com.dianping.nvlbservice.ServerAddress;
import com.dianping.nvlbservice.TunnelType;
import com.facebook.react.uimanager.events.g;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.mquic.base.util.NetworkUtils2;

import dianping.com.nvlinker.NVLinker;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public final class ProbeStatusProvider {
    /**
     * Set by init's compare-and-set and cleared again if the native library fails to load; isReady
     * needs it together with enableUdpProbe.
     */
    public final AtomicBoolean initialized;
    /**
     * Volatile because init sets it and the receiver clears it when a broadcast is delivered.
     */
    public volatile boolean ignoreNextChange;
    /**
     * Static and assigned only in init, so saveResult and readCachedResult depend on init having
     * reached that step.
     */
    public static CipStorage storage;
    public static volatile ProbeStatusProvider instance;
    public final HttpDnsManager tunnelManager;
    public Subscription probeSubscription;
    public final Context context;
    public boolean background;

    public String udpIp;
    public int udpPort;
    public String tcpIp;
    public int tcpPort;
    /**
     * Prefix of every cache key, so results are kept per local address; if no IPv4 address was
     * found, the key starts with the text "null".
     */
    public String localIp;

    public ProbeStatusProvider(Context context) {
        // 443 holds until init finds a tunnel or an update method sets a port.
        tcpPort = 443;
        udpPort = 443;
        initialized = new AtomicBoolean();
        tunnelManager = HttpDnsManager.getInstance();
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return ProbeConfig.getInstance().enableUdpProbe && initialized.get();
    }

    public static ProbeTask createProbeTask(ProbeStatusProvider provider, int type, String ip, int port) {
        ProbeTask task = new ProbeTask();
        ProbeConfig config = ProbeConfig.getInstance();
        task.type = type;
        task.ip = ip;
        task.count = config.taskCount;
        task.interval = (int) config.taskTimeInterval;
        task.timeout = (int) config.taskTimeout;
        task.port = port;
        return task;
    }

    public static void saveResult(ProbeStatusProvider provider, ProbeResult result) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("probe_type", result.probe_type);
            obj.put("rtt", result.rtt);
            obj.put("loss_rate", result.loss_rate);
            obj.put("time", System.currentTimeMillis());
            // The key is localIp, a dash and the probe type, such as localIp-1; the stored time
            // lets readCachedResult drop entries older than storeExpiryTime. On a JSON error, the
            // previous entry stays in place.
            storage.setString(provider.localIp + "-" + result.probe_type, obj.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * Returns true when probing is off (not ready, or tunnel disabled) or when a cached value
     * lacks loss_rate, so those cases never block UDP. Returns false when either fresh result is
     * missing.
     */
    public boolean isUdpOk() {
        if (!isReady()) {
            return true;
        }

        if (!ProbeConfig.getInstance().enableTunnel) {
            return true;
        }

        JSONObject tcpResult = readCachedResult(localIp + "-2");
        JSONObject udpResult = readCachedResult(localIp + "-1");
        //尚无结果缓存时认为状态为 false
        boolean isUNTv2Ok = false;
        if (tcpResult != null && udpResult != null) {
            try {
                double tcpLossRate = tcpResult.getDouble("loss_rate");
                double udpLossRate = udpResult.getDouble("loss_rate");
                // For example, TCP loss 0.1 and UDP loss 0.3 give 0.2, which is within the default
                // 0.4, so UDP counts as usable.
                double lossDiff = udpLossRate - tcpLossRate;
                isUNTv2Ok = lossDiff <= ProbeConfig.getInstance().maxLossDiff;
                g.m("ProbeStatusProvider", "isUdpOk: " + isUNTv2Ok + " localIp: " + localIp + " lossDiff: " + lossDiff);
            } catch (JSONException ignore) {
                return true;
            }
        } else {
            g.m("ProbeStatusProvider", "isUdpOk: false localIp: " + localIp + " because: tcpResult: " + (tcpResult == null) + " udpResult: " + (udpResult == null));
            return false;
        }
        return isUNTv2Ok;
    }

    /**
     * Returns the stored object only if it parses, has a time, and is younger than storeExpiryTime
     * (24 hours by default); otherwise null.
     */
    public static JSONObject readCachedResult(String key) {
        try {
            JSONObject obj = new JSONObject(storage.getString(key, ""));
            if (System.currentTimeMillis() - obj.getLong("time") < ProbeConfig.getInstance().storeExpiryTime) {
                return obj;
            }
        } catch (JSONException ignore) {
        }
        return null;
    }

    public static ProbeStatusProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ProbeStatusProvider.class) {
                if (instance == null) {
                    instance = new ProbeStatusProvider(context);
                }
            }
        }
        return instance;
    }

    public static boolean isEnabled() {
        return ProbeConfig.getInstance().enableUdpProbe && ProbeConfig.getInstance().enableTunnel;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null if there
     * is none or enumeration fails.
     */
    public static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignore) {
        }
        return null;
    }

    public void init() {
        // compareAndSet lets one caller through while initialized is false; later calls return at
        // once.
        if (!ProbeConfig.getInstance().enableUdpProbe || !initialized.compareAndSet(false, true)) {
            return;
        }
        localIp = getLocalIp();

        try {
            long start = SystemClock.elapsedRealtime();
            // The load time goes to the monitor. On failure, initialized is cleared, so isReady
            // stays false and scheduleProbe does nothing, although the rest of init still runs.
            System.loadLibrary("mquic");
            long end = SystemClock.elapsedRealtime();
            if (NVLinker.getMonitor() != null) {
                NVLinker.getMonitor().pv4(0, "mquic_load2", 0, 5, 200, 10, 10, (int) (end - start), "", "", 100);
            }
        } catch (Throwable throwable) {
            g.m("ProbeStatusProvider", "loadLibrary Exception: " + throwable);
            initialized.set(false);
            if (NVLinker.getMonitor() != null) {
                NVLinker.getMonitor().pv4(0, "mquic_load2", 0, 5, -200, 10, 10, 0, "", throwable.toString(), 100);
            }
        }

        NetworkUtils2.init(context);
        storage = CipStorage.getInstance(context, "probe");
        // Only the first tunnel of each type is used; with none, the address stays unset unless an
        // update method set it, and ProbeRunnable skips the round.
        ArrayList<ServerAddress> tcpTunnels = tunnelManager.getTunnels(TunnelType.SHARK);
        if (!tcpTunnels.isEmpty()) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) tcpTunnels.get(0).getAddress();
            tcpIp = inetSocketAddress.getAddress().getHostAddress();
            tcpPort = inetSocketAddress.getPort();
        }
        ArrayList<ServerAddress> udpTunnels = tunnelManager.getTunnels(TunnelType.QUIC);
        if (!udpTunnels.isEmpty()) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) udpTunnels.get(0).getAddress();
            udpIp = inetSocketAddress.getAddress().getHostAddress();
            udpPort = inetSocketAddress.getPort();
        }
        g.m("ProbeStatusProvider", "init, curTcpIp: " + tcpIp + " curTcpPort: " + tcpPort + " curUdpIp：" + udpIp + " curUdpPort：" + udpPort);

        // Probes one round now, then starts a self-rescheduling task that reads loopTimeInterval
        // each time, every 30000 ms by default.
        scheduleProbe();
        ProbeExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                scheduleProbe();
                ProbeExecutor.getInstance().schedule(this, ProbeConfig.getInstance().loopTimeInterval, TimeUnit.MILLISECONDS);
            }
        }, ProbeConfig.getInstance().loopTimeInterval, TimeUnit.MILLISECONDS);

        // Set before registering because a connectivity receiver gets the current state as soon as
        // it is registered; that delivery is skipped.
        ignoreNextChange = true;
        context.registerReceiver(new NetworkChangeReceiver(this), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Ignored until isReady. The change is applied on ProbeExecutor, the executor that also runs
     * ProbeRunnable. Returning to the foreground refreshes localIp and probes; going to the
     * background cancels the round in flight.
     */
    public void setBackground(final boolean isBackground) {
        if (!isReady()) {
            return;
        }
        ProbeExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                background = isBackground;
                if (!isBackground) {
                    localIp = getLocalIp();
                    scheduleProbe();
                } else {
                    if (probeSubscription != null && !probeSubscription.isUnsubscribed()) {
                        probeSubscription.unsubscribe();
                        g.m("ProbeStatusProvider", "setBackgroundMode, unsubscribe");
                    }
                }
            }
        });
    }

    /**
     * Queues a ProbeRunnable on ProbeExecutor, and does nothing unless probing is enabled and init
     * succeeded.
     */
    public void scheduleProbe() {
        if (!isReady()) {
            return;
        }
        ProbeExecutor.getInstance().execute(new ProbeRunnable(this));
    }

    /**
     * The new address takes effect at the next round; a round already running keeps the addresses
     * in its tasks.
     */
    public void updateTcpIp(int port, final String ip) {
        g.m("ProbeStatusProvider", "updateTcpIp, ip:" + ip + " port:" + port);
        tcpIp = ip;
        tcpPort = port;
    }

    public void updateUdpIp(int port, final String ip) {
        g.m("ProbeStatusProvider", "updateUdpIp, ip:" + ip + " port:" + port);
        udpIp = ip;
        udpPort = port;
    }
}
