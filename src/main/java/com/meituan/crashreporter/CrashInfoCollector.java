/*
 * Gathers device facts and crash-time extras for the crash reporter. The context is held weakly
 * along with a config, and OS release, manufacturer, model and a fixed sdk version string are read
 * once at construction. getExtraJson merges the config's crash option JSON with the extras map and
 * resolves ExtraProvider values at read time. collectCrashInfo asks each registered
 * CrashInfoProvider for a map and merges all of their entries. Locking on the providers list
 * itself guards add, remove and collect; the extras map is not locked.
 */
package com.meituan.crashreporter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfoCollector {
    public final CrashReporterConfig config;
    /**
     * Weak, so the collector does not keep the context alive; the getters handle a cleared
     * reference on their own.
     */
    public final WeakReference<Context> contextRef;
    public final String deviceModel;
    public final String osVersion; // 如 2.3、4.0、4.0.3
    public final String sdkVersion;
    public final String manufacturer;
    /**
     * Maps a String key to either a plain value or an ExtraProvider, whose value is computed only
     * when getExtraJson runs.
     */
    public final HashMap extras = new HashMap();
    public final ArrayList<CrashInfoProvider> crashInfoProviders = new ArrayList<>();
    /**
     * Caches "width*height" once getScreenSize succeeds, so later calls skip the display lookup.
     */
    public String screenSize;

    public CrashInfoCollector(Context context, CrashReporterConfig config) {
        this.contextRef = new WeakReference(context);
        this.config = config;
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = "12.50.417-16k";
        this.manufacturer = Build.MANUFACTURER;
        this.deviceModel = Build.MODEL;
    }

    public final String getAppKey() {
        return null != this.config ? this.config.getPerfAppName() : "";
    }

    /**
     * Prefers the weakly held context and turns to the ContextProvider singleton only after that
     * reference has been cleared.
     */
    public final Context getContext2() {
        Context context = null;
        if (null != this.contextRef) {
            context = this.contextRef.get();
        }

        if (null == context) {
            context = ContextProvider.getInstance().getContext();
        }
        return context;
    }

    public final JSONObject getExtraJson() {
        JSONObject extra = null;

        try {
            // If there is no config or the option string is not valid JSON, the catch starts from
            // an empty object instead.
            extra = new JSONObject(null != this.config ? this.config.getCrashOption() : "");
        } catch (JSONException e) {
            extra = new JSONObject();
        }

        Iterator iterator = this.extras.entrySet().iterator();

        // Extras are put after the options are parsed, so they overwrite keys of the same name:
        // options {"a":1} with extra a→2 give a=2.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each entry is tried alone, so a throwing provider or a non-String key drops only
            // that entry.
            try {
                if (entry.getValue() instanceof ExtraProvider) {
                    extra.put((String) entry.getKey(), ((ExtraProvider) entry.getValue()).onGetExtra());
                } else {
                    extra.put((String) entry.getKey(), entry.getValue());
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }
        return extra;
    }

    public final JSONObject collectCrashInfo(String crashInfo, boolean background) {
        JSONObject extra = new JSONObject();
        // Holding the list's lock keeps add and remove from changing it mid-loop, which would
        // otherwise throw ConcurrentModificationException.
        synchronized (crashInfoProviders) {
            for (CrashInfoProvider crashInfoProvider : crashInfoProviders) {
                try {
                    Map<String, Object> info = crashInfoProvider.getCrashInfo(crashInfo, background);
                    Set<Map.Entry<String, Object>> entries = info.entrySet();
                    // Later providers overwrite keys set by earlier ones. A provider that returns
                    // null or throws is skipped by the catch.
                    for (Map.Entry<String, Object> entry : entries) {
                        extra.put(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
        return extra;
    }

    public final String getNetworkType() {
        Context context = null != this.contextRef ? this.contextRef.get() : null;
        // Unlike getContext2 there is no ContextProvider fallback, so a cleared context gives
        // "unknown".
        return null != context ? NetWorkUtils.getNetWorkTypeForCrashAndSniffer(context) : "unknown";
    }

    public final String getScreenSize() {
        // When the context is gone nothing is cached and "" is returned, so a later call tries
        // again. A 1080 by 2340 display caches "1080*2340".
        if (!TextUtils.isEmpty(this.screenSize)) {
            return this.screenSize;
        } else {
            Context context = this.contextRef != null ? this.contextRef.get() : null;
            if (null != context) {
                Resources resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                this.screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
                return this.screenSize;
            } else {
                return "";
            }
        }
    }

    public final void addCrashInfoProvider(CrashInfoProvider infoProvider) {
        synchronized (this.crashInfoProviders) {
            this.crashInfoProviders.add(infoProvider);
        }
    }

    public final void removeCrashInfoProvider(CrashInfoProvider infoProvider) {
        synchronized (this.crashInfoProviders) {
            this.crashInfoProviders.remove(infoProvider);
        }
    }

    /**
     * Lets an extras value be computed anew on each getExtraJson call rather than fixed when it is
     * stored.
     */
    public interface ExtraProvider<T> {
        T onGetExtra();
    }
}
