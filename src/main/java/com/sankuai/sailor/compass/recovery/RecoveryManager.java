/*
 * Process-wide entry point for the host circuit breaker, holding one HostCircuit per host in a
 * static concurrent map. reportError accepts reports and posts a RecoveryTask to a Handler on the
 * main looper, so circuit updates run on the main thread. isAvailable answers from the map: a host
 * with no circuit, or a URL whose host can't be parsed, counts as available. Reporting is gated by
 * three bits of the configured switch status.
 */
package com.sankuai.sailor.compass.recovery;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.sailor.compass.CompassConfigManager;

import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public final class RecoveryManager {

    public static volatile RecoveryManager instance;

    /**
     * 主线程Handler，用于异步处理熔断逻辑
     */
    public static Handler mainHandler;

    public static final ConcurrentHashMap<String, HostCircuit> hostCircuits = new ConcurrentHashMap<>();

    /**
     * 上次检测时间
     */
    public static volatile long lastCheckTime = 0;

    public RecoveryManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized RecoveryManager getInstance() {
        if (instance == null) {
            synchronized (RecoveryManager.class) {
                if (instance == null) {
                    instance = new RecoveryManager();
                }
            }
        }

        return instance;
    }

    public static boolean isAvailable(String url) {
        String host = extractHost(url);
        if (TextUtils.isEmpty(host)) {
            return true;
        }

        HostCircuit circuit = hostCircuits.get(host);
        return null == circuit || circuit.isAvailable();
    }

    /**
     * 开关状态位校验：bit7、bit6、bit2 均为 1 时启用熔断
     *
     * @return true 表示已启用，false 表示禁用
     */
    public static boolean isRecoveryEnabled() {
        int switchStatus = CompassConfigManager.getInstance().getSwitchStatus();
        // bit7：值为128
        if ((switchStatus & 0b10000000) == 0) {
            return false;
        }
        // bit6：值为64
        if ((switchStatus & 0b01000000) == 0) {
            return false;
        }
        // bit2：值为4
        return (switchStatus & 0b100) != 0;
    }

    public static String extractHost(String url) {
        try {
            String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
            URL urlObj = new URL(fullUrl);
            return urlObj.getHost();
        } catch (Exception ignored) {
        }

        // A null url, a malformed URL or an unknown protocol ends here with an empty string, which
        // callers treat as having no host.
        return "";
    }

    /**
     * 上报请求结果，投递到Handler中异步处理熔断逻辑
     *
     * @param errorCode 错误码
     * @param url       请求地址
     */
    public final void reportError(int errorCode, String url) {
        // 熔断未启用时不处理
        if (TextUtils.isEmpty(url) || !isRecoveryEnabled()) {
            return;
        }
        if (mainHandler != null) {
            // The full url is passed in the task's host slot, and the task extracts the host
            // itself.
            mainHandler.post(new RecoveryTask(this, url, errorCode));
        }
    }
}
