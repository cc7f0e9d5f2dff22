package com.meituan.android.yoda.plugins;

import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.interfaces.Cancelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the host's plugin (the last one registered wins) and the work in flight that the
 * verification may call off.
 */
public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private volatile BasePlugin plugin;
    private final CopyOnWriteArrayList<Cancelable> cancelables = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<YodaFaceDetectionResponseListener> faceDetectionListeners = new CopyOnWriteArrayList<>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(BasePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The registered plugin, which also supplies the device fingerprint; null before one is
     * registered.
     */
    public BasePlugin getFingerprintPlugin() {
        return plugin;
    }

    public void addListener(Cancelable cancelable) {
        if (cancelable != null) {
            cancelables.addIfAbsent(cancelable);
        }
    }

    public void removeListener(Cancelable cancelable) {
        cancelables.remove(cancelable);
    }

    /** The hosts' listeners of the face detection, told when it fails. */
    public List<YodaFaceDetectionResponseListener> getFaceDetectionListeners() {
        return faceDetectionListeners;
    }

    /**
     * Calls off all work in flight.
     */
    public void cancelAll() {
        for (Cancelable c : cancelables) {
            c.cancel();
        }
    }
}
