/*
 * Holds process-wide settings that network code reads through static getters. init stores the
 * context, app id, version, linker and monitor in one call, while the fetch-IP app id and
 * connection provider have their own setters. The union and city ids are asked of the linker on
 * each call and are null until init gives one. Every field is volatile, so a value set on one
 * thread is seen by readers on others.
 */
package dianping.com.nvlinker;

import android.content.Context;

import com.dianping.monitor.MonitorService;

import java.util.concurrent.CopyOnWriteArrayList;

import dianping.com.nvlinker.stub.IHttpURLConnectionProvider;

/**
 * Links the network libraries to the host app: the context, app id and version, the union id, the
 * monitor, the HttpDns fetch app id, the connection provider and the background state.
 */
public final class NVLinker {
    private static volatile Context context;
    private static volatile int appId;
    private static volatile String appVersion;
    private static volatile ILikner linker;
    private static volatile MonitorService monitor;
    /**
     * Stays 0 until setFetchIPAppId is called, just as appId stays 0 until init.
     */
    private static volatile int fetchIPAppId;
    private static volatile IHttpURLConnectionProvider connectionProvider;
    private static volatile boolean background;
    /**
     * Copy-on-write, so setBackground can walk the listeners while another thread registers one,
     * without a lock.
     */
    private static final CopyOnWriteArrayList<AppBackgroundStateListener> listeners = new CopyOnWriteArrayList<>();

    private NVLinker() {
    }

    public static void init(Context appContext, int id, String version, ILikner likner, MonitorService monitorService) {
        // Keeps the application context rather than a possibly short-lived one passed in; falls
        // back to the given context when getApplicationContext returns null, and a null argument
        // stays null.
        context = appContext == null ? null : appContext.getApplicationContext() == null ? appContext
                : appContext.getApplicationContext();
        appId = id;
        appVersion = version;
        linker = likner;
        monitor = monitorService;
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppID() {
        return appId;
    }

    public static String getAppversion() {
        return appVersion;
    }

    public static String getUnionID() {
        // Reads the volatile field once into a local so the null check and the call use the same
        // linker even if init runs meanwhile.
        ILikner current = linker;
        return current == null ? null : current.getUnionID();
    }

    public static String getCityID() {
        ILikner current = linker;
        return current == null ? null : current.getCityID();
    }

    public static MonitorService getMonitor() {
        return monitor;
    }

    public static int getFetchIPAppId() {
        return fetchIPAppId;
    }

    public static void setFetchIPAppId(int id) {
        fetchIPAppId = id;
    }

    public static void registerHttpURLConnectionProvider(IHttpURLConnectionProvider provider) {
        connectionProvider = provider;
    }

    public static IHttpURLConnectionProvider getHttpURLConnectionProvider() {
        return connectionProvider;
    }

    public static void registerBackgroundStateListener(AppBackgroundStateListener listener) {
        // A null listener is ignored, and addIfAbsent keeps a listener that is registered twice
        // from being told twice.
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static boolean isBackground() {
        return background;
    }

    /**
     * Records the app's background state and tells the listeners when it changes.
     */
    public static void setBackground(boolean isBackground) {
        // Repeated calls with the same value notify nobody: setBackground(true) twice in a row
        // calls the listeners once.
        if (background == isBackground) {
            return;
        }
        background = isBackground;
        // Listeners run on the caller's thread, in registration order, over a snapshot of the
        // list.
        for (AppBackgroundStateListener listener : listeners) {
            listener.onBackgroundStateChanged(isBackground);
        }
    }

    /**
     * The host's city and union ids.
     */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }

    public interface AppBackgroundStateListener {
        void onBackgroundStateChanged(boolean background);
    }
}
