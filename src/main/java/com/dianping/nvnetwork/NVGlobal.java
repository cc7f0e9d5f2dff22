package com.dianping.nvnetwork;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dianping.monitor.MonitorService;
import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.monitor.impl.SharkReporter;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import dianping.com.nvlinker.NVLinker;

/**
 * The network library's process state. {@link #init(Context, int, UuidSource)} takes the app, its
 * id and the source of the union id, links them into NVLinker and starts {@link NvInitTask} on a
 * thread of its own; that task ends with {@link #init()}, after which the library counts as
 * initialised. Also held here: the background state, the tunnel mode with its addresses, and the
 * reporter of requests.
 */
public final class NVGlobal {
    public static final String TAG = "nvnetwork";
    public static final String logTag = "shark";
    public static final String defaultTag = "nvnetwork";
    /** Background process type: requests made while the app is in the background. */
    static final int PROCESS_TYPE_BACKGROUND = 10002;
    static final int PROCESS_TYPE_FOREGROUND = 10001;

    public static volatile Context appContext;
    public static volatile String appKey;
    public static volatile String deviceId;
    public static volatile String logDir;
    public static volatile int appId;
    /** When init ran, on the request metrics' clock (NetUtils.elapsedRealtimeMillis). */
    public static volatile long initTime;
    public static volatile String globalValue;
    public static final String globalId = UUID.randomUUID().toString();

    private static volatile UuidSource uuidSource;
    private static volatile String appVersion = "";
    private static volatile boolean initialized;
    private static volatile long sitTime;
    private static volatile boolean background;
    private static volatile int tunnelMode;
    private static volatile List<String> cipIpList = Collections.emptyList();
    private static volatile List<String> hostIps = Collections.emptyList();
    private static volatile SharkReporter reporter;
    private static volatile String region = "";

    private NVGlobal() {
    }

    /**
     * Starts the library for the app; a second call changes nothing.
     */
    public static synchronized void init(Context context, int id, UuidSource source) {
        if (appContext != null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        appContext = app;
        appId = id;
        appKey = String.valueOf(id);
        uuidSource = source;
        deviceId = unionId();
        logDir = new File(app.getFilesDir(), "logan").getAbsolutePath();
        initTime = com.dianping.nvtunnelkit.utils.NetUtils.elapsedRealtimeMillis();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        reporter = new SharkReporter(app, id);
        NVLinker.init(app, id, appVersion, new NVLinkerCityProvider(), reporter);
        Thread thread = new Thread(new NvInitTask(), "nv-init");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The last step of start-up: the library is initialised from now on.
     */
    public static void init() {
        sitTime = System.currentTimeMillis();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * When start-up finished, in milliseconds; 0 before.
     */
    public static long getSitTime() {
        return sitTime;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context context() {
        return appContext;
    }

    public static Application h() {
        return (Application) appContext;
    }

    public static int getAppId() {
        return appId;
    }

    public static int c() {
        return appId;
    }

    public static String appKey() {
        return appKey;
    }

    public static String deviceId() {
        return deviceId;
    }

    public static String appVersion() {
        return appVersion;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * The union id from the app's source, or "" before init.
     */
    public static String unionId() {
        UuidSource source = uuidSource;
        String uuid = source == null ? null : source.getUuid();
        return uuid == null ? "" : uuid;
    }

    public static String getUnionId() {
        return unionId();
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
        NVLinker.setBackground(isBackground);
    }

    public static void setBackgroundMode(boolean isBackground) {
        setBackground(isBackground);
    }

    public static int getProcessType() {
        return background ? PROCESS_TYPE_BACKGROUND : PROCESS_TYPE_FOREGROUND;
    }

    public static MonitorService getReporter() {
        return reporter;
    }

    /**
     * A recorder of the shark metrics of this app, or null before init.
     */
    public static MetricRecorder getMetricRecorder() {
        Context context = appContext;
        return context == null ? null : new MetricRecorder(context, appId, unionId());
    }

    /**
     * Takes the shark config of a compass: at start-up as it is, later marking the config dirty so
     * that the next start applies it afresh.
     */
    public static void setCompassInfo(I18nCompassInfo info, boolean atStart) {
        if (info == null) {
            return;
        }
        region = info.getRegion() == null ? "" : info.getRegion();
        NVConfig.getInstance().update(info.getConfig() == null ? null : info.getConfig().getBizConfig());
        if (!atStart) {
            NVConfig.getInstance().setCompassDirty(true);
        }
    }

    public static String getRegion() {
        return region;
    }

    /**
     * 2: cip tunnel to the given addresses, 3: http tunnel to the domain, 0: none.
     */
    public static void setTunnelMode(int mode) {
        tunnelMode = mode;
    }

    public static void setCipIpList(ArrayList<String> ips) {
        cipIpList = ips == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(ips));
    }

    /**
     * Sets the addresses requests go to in place of DNS; null clears them.
     */
    public static void v(ArrayList<String> ips) {
        hostIps = ips == null ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(ips));
    }

    public static List<String> getHostIps() {
        return hostIps;
    }

    /**
     * Applies the addresses set with v: the tunnel restarts with them.
     */
    public static void g() {
        refreshTunnel();
    }

    /**
     * Restarts the tunnel with the current mode and addresses; nothing while the tunnel is off.
     */
    public static void refreshTunnel() {
        if (initialized && !NVConfig.getInstance().isTunnelDisabled()) {
            com.dianping.nvnetwork.tunnel.TunnelManager.restart();
        }
    }

    /**
     * -1 while the tunnel is switched off, else the tunnel mode.
     */
    public static int getSharkTunnelStatus() {
        return NVConfig.getInstance().isTunnelDisabled() ? -1 : tunnelMode;
    }

    /**
     * The source of the app's union id.
     */
    public interface UuidSource {
        String getUuid();
    }
}
