/*
 * Gates the native QUIC library's public entry points on whether the library has loaded. The class
 * initializer registers a SoLoadCallback carrying the start time, and that callback sets the
 * loaded flag and load status read here. Until loading succeeds, each configuration call logs and
 * returns, quicSocket returns null, and transform returns its input unchanged.
 */
package com.sankuai.meituan.mquic;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.core.ThreadPools;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.kit.TunnelChannel;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.meituan.mquic.base.util.LoadRetryScheduler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MQuicManager {
    private static final String TAG = "MQuicManager";
    /**
     * Defaults to true and changes only through setQuicVersionOk.
     */
    private static AtomicBoolean sQuicVersionOk = new AtomicBoolean(true);
    /**
     * 0 until a load result arrives; then it holds the positive status on success or its negation
     * on failure.
     */
    public static AtomicInteger soLoadStatus = new AtomicInteger(0);
    final static AtomicBoolean sQuicLoadedOk = new AtomicBoolean(false);

    static {
        long loadSoStartTime = NetUtils.elapsedRealtimeMillis();
        LoadRetryScheduler.registerInitListener(new SoLoadCallback(loadSoStartTime));
    }

    /**
     * 设置是否开启quic日志
     */
    public static void debug(boolean enable){
        if(!isQuicLoadedOk()) {
            TunnelLogger.logTagged(TAG, "debug, quic not loaded.");
            return;
        }
        // MQuicAsyncClientV2 reads this flag when it initializes, so it must be set before that
        // class is first used to take effect.
        RiskIdentityUtils.quicLogEnabled = enable;
    }

    /**
     * 初始化quic读线程池
     */
    public static void initQuicThreadPool(int number, boolean isMsi) {
        ((ThreadPools.ReadPool) null).initPool(number, "mquic_read_v2", isMsi);
    }

    public static boolean is0rttCompliant(){
        return MQuicAsyncClientV2.is0rttCompliant();
    }

    public static boolean isQuicLoadedOk(){
        return sQuicLoadedOk.get();
    }

    public static boolean isQuicVersionOk(){
        return sQuicVersionOk.get();
    }

    public static TunnelChannel quicSocket() {
        if(!isQuicLoadedOk()) {
            TunnelLogger.logTagged(TAG, "quicSocket, quic not loaded.");
            return null;
        }
        return new MQuicSocket();
    }

    public static void setQuicConfig(MQuicConfig quicConfig){
        if(!isQuicLoadedOk()) {
            TunnelLogger.logTagged(TAG, "setQuicConfig, quic not loaded.");
            return;
        }
        // Measures the native call in milliseconds and reports that duration in the analytics
        // event.
        long begin = NetUtils.elapsedRealtimeMillis();
        MQuicAsyncClientV2.nativeSetConfigV2(quicConfig);
        long end = NetUtils.elapsedRealtimeMillis();
        Analytics.getInstance().pv4(0, "mquic_set_config",
                0, 5, 200, 10, 10, (int) (end - begin), "", "", 100);
    }

    public static void setQuicSwitch(int key, int value){
        if(!isQuicLoadedOk()) {
            TunnelLogger.logTagged(TAG, "setQuicSwitch, quic not loaded.");
            return;
        }
        MQuicAsyncClientV2.nativeSetSwitchV2(key, value);
    }

    public static void setQuicVersionOk(boolean flag){
        sQuicVersionOk.set(flag);
    }

    public static ConnectionConfig transform(ConnectionConfig connectionConfig){
        if(!isQuicLoadedOk()) {
            TunnelLogger.logTagged(TAG, "transform, quic not loaded.");
            return connectionConfig;
        }
        // Rebuilds the config with the read mode forced to BLOCKING.
        ConnectionConfig.Builder configBuilder = connectionConfig.newBuilder();
        configBuilder.readMode(ConnectionConfig.ReadMode.BLOCKING);
        ConnectionConfig config = configBuilder.build();
        return config;
    }
}
