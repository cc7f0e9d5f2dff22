/*
 * Owns the two location loaders used by the locate flow, a repeating timer loader and a
 * single-shot loader, each with its own listener that sends results to one LocationListener
 * callback. initLoaders sets up the loader sources lazily on the first start call. Each start
 * method creates its loader and listener only when they are absent, then re-registers and starts
 * loading, so repeated starts reuse the same objects. The stop methods detach, stop and null them,
 * and the single-shot listener also clears the once fields itself after its first result.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.Process;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.privacy.locate.MtLocationLoaderWrapper;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;

/**
 * 位置定位管理器
 */
public final class LocationLoaderManager {

    /**
     * 当前 Loader Id
     */
    public int listenerId = 1;

    /**
     * 是否首次定位
     */
    public static boolean firstLocateFlag = true;

    /**
     * context
     */
    public final Context appContext;

    /**
     * 定位回调结果
     */
    public final LocationListener callback;

    /**
     * 定时定位Loader
     */
    public Loader<MtLocation> timerLoader;

    /**
     * 定位Loader包装器
     */
    public MtLocationLoaderWrapper loaderWrapper;

    /**
     * 单次定位Loader
     */
    public Loader<MtLocation> onceLoader;

    /**
     * 定位Loader工厂
     */
    public LocationLoaderFactory loaderFactory;

    /**
     * 一次定位监听器
     */
    public FirstLocateListener onceListener;

    /**
     * 定时定位监听器
     */
    public LocateLoadListener timerListener;

    /**
     * 定位线程
     */
    public HandlerThread locateThread;

    /**
     * Stores the application context of the given context, so the manager does not keep the passed
     * activity or service itself.
     */
    public LocationLoaderManager(final Context context, final LocationListener callback) {
        appContext = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * 停止所有Loader方法
     */
    public final void stopAll() {
        stopTimerLocate();
        stopOnceLocate();
    }

    /**
     * 初始化 Loader 方法
     *
     * @param context appcontext
     */
    public final void initLoaders(final Context context) {
        // Sets the channel, uuid and user id on the locate library before fetching the loader
        // wrapper and factory from LocatorProvider; any throwable is swallowed, leaving the fields
        // as they were.
        try {
            // 设置渠道号
            LocationUtils.setChannel(LocationUtils.CHANNEL.MEITUAN);
            LocationUtils.setUuid(BaselineState.getEnvironment().getUuid());
            LocationUtils.setUserid(BaselineState.getEnvironment().getUserId());
            loaderWrapper = LocatorProvider.getInstance().getLocationLoader(context);
            loaderFactory = LocatorProvider.getInstance().getLocatorWrapper(context);
        } catch (Throwable throwable) {
            // 初始化失败时忽略
        }
    }

    /**
     * 启动定位服务，定时定位
     *
     * @param locateType        业务场景
     * @param timeIntervalMills 定位时间间隔
     */
    public final void startTimerLocate(final int locateType,
                                       final long timeIntervalMills) {
        // The loader sources are built on the first start, not in the constructor.
        if (loaderWrapper == null) {
            initLoaders(appContext);
        }
        boolean locationEnabled = LocationUtils2.isLocationEnabled(appContext);
        int permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION);
        // allowBackground is true only when location services are on and fine location permission
        // is granted, and it is captured once into the listener.
        final boolean allowBackground = locationEnabled && (permission == PackageManager.PERMISSION_GRANTED);

        // The delivery interval is applied only when the loader is first built, so a later call
        // with a different interval keeps the old one.
        if (timerLoader == null) {
            LoadConfigImpl loadConfigImpl = new LoadConfigImpl();
            loadConfigImpl.set("deliverInterval", String.valueOf(timeIntervalMills));
            loadConfigImpl.set("business_id", "biz_salor");
            loadConfigImpl.set("need_address", "FALSE");
            timerLoader = loaderWrapper.createMtLocationLoader(
                    appContext,
                    LocationLoaderFactory.LoadStrategy.timer,
                    loadConfigImpl);
        }
        if (timerLoader == null) {
            return;
        }
        if (timerListener == null) {
            timerListener = new LocateLoadListener(
                    this,
                    locateType,
                    allowBackground
            );
        }
        try {
            // A started loader is unregistered first so the same listener is not registered twice;
            // the timer listener always uses id 0.
            if (timerLoader.isStarted()) {
                timerLoader.unregisterListener(timerListener);
            }
            timerLoader.registerListener(0, timerListener);
            timerLoader.startLoading();
        } catch (Exception e) {
            SailorErrorReporter.logException(LocationLoaderManager.class, e);
        }
    }

    /**
     * 启动单次定位
     *
     * @param locateType 业务场景
     * @param sceneId    调用场景
     */
    public final void startOnceLocate(final int sceneId, final int locateType) {
        startOnceLocateWithTimeout(sceneId, locateType, "10000");
    }

    public final void startOnceLocateWithTimeout(final int sceneId, final int locateType, String locationTimeout) {
        // The start time is taken before the permission checks and loader creation, so the
        // reported locate time covers that setup too; it is used only if a new listener is built
        // below.
        final long startTime = System.currentTimeMillis();
        final boolean locationEnabled = LocationUtils2.isLocationEnabled(appContext);
        final int permission = ContextCompat
                .checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean allowBackground = locationEnabled && (permission == PackageManager.PERMISSION_GRANTED);
        if (loaderWrapper == null) {
            initLoaders(appContext);
        }
        if (onceLoader == null) {
            final LoadConfigImpl loadConfigImpl = new LoadConfigImpl();
            loadConfigImpl.set("need_address", "FALSE");
            loadConfigImpl.set("locationTimeout", locationTimeout);
            // Mode 4 builds its loader from the factory on the looper of a dedicated
            // once-location-thread, with background use allowed and thread switching off; every
            // other mode uses the wrapper with no looper argument.
            if (locateType == 4) {
                loadConfigImpl.set("privacy_allow_background", "TRUE");
                loadConfigImpl.set("privacy_can_change_thread", "FALSE");
                // The thread is started once and reused across calls until stopOnceLocate quits
                // it.
                if (locateThread == null) {
                    HandlerThread once_location_thread = new HandlerThread("once-location-thread", Process.THREAD_PRIORITY_MORE_FAVORABLE);
                    locateThread = once_location_thread;
                    once_location_thread.start();
                }
                onceLoader = loaderFactory.createMtLocationLoader(appContext, LocationLoaderFactory.LoadStrategy.normal, loadConfigImpl, locateThread.getLooper());
            } else {
                onceLoader = loaderWrapper.createMtLocationLoader(appContext, LocationLoaderFactory.LoadStrategy.normal, loadConfigImpl);
            }
        }
        if (onceLoader == null) {
            return;
        }

        // A listener is created only when none exists, so its start time, scene and mode come from
        // the call that created it; the single-shot listener nulls this field after a result, so
        // the next call builds a new one.
        if (onceListener == null) {
            onceListener = new FirstLocateListener(
                    this,
                    startTime,
                    locateType,
                    sceneId,
                    allowBackground
            );
        }
        // listenerId 达到 Integer.MAX_VALUE - 1 后重置为 1
        if (listenerId == Integer.MAX_VALUE - 1) {
            listenerId = 1;
        }
        try {
            if (onceLoader.isStarted()) {
                onceLoader.unregisterListener(onceListener);
            }
            // Each registration takes the current id and then increments it, so ids run 1, 2, 3
            // and so on; the counter goes back to 1 at Integer.MAX_VALUE - 1, so the increment
            // never overflows.
            onceLoader.registerListener(listenerId++, onceListener);
            onceLoader.startLoading();
        } catch (Exception e) {
            SailorErrorReporter.logException(LocationLoaderManager.class, e);
        }
    }

    /**
     * 停止定时定位
     */
    public final void stopTimerLocate() {
        // A failure to unregister is reported but does not prevent the loader from being stopped
        // and cleared.
        if (timerLoader != null) {
            if (timerListener != null && timerLoader.isStarted()) {
                try {
                    timerLoader.unregisterListener(timerListener);
                } catch (Exception e) {
                    SailorErrorReporter.logException(LocationLoaderManager.class, e);
                }
            }
            timerLoader.stopLoading();
            timerLoader = null;
            timerListener = null;
        }
    }

    /**
     * 停止单次定位
     */
    public final void stopOnceLocate() {
        if (onceLoader != null) {
            if (onceListener != null && onceLoader.isStarted()) {
                onceLoader.unregisterListener(onceListener);
            }
            onceLoader.stopLoading();
            onceLoader = null;
            onceListener = null;
            // The thread is quit only when a once loader exists, so after this the next mode-4
            // start creates a new thread.
            if (locateThread != null && locateThread.isAlive()) {
                locateThread.quit();
            }
            locateThread = null;
        }
    }
}
