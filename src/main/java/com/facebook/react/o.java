package com.facebook.react;

import android.app.Application;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import com.dianping.video.model.VideoSdkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.ConfigRequestAction;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The minified build's merged holder, kept under the name its callers use: typed reads from a
 * Gson object that fall back to a default (or null) when the object is null, the key is missing,
 * or the value has another shape; the storage-metrics settings that
 * {@code StorageMetricsReporter} sets and reads; and the meta-config request of the i18n set-up.
 */
public final class o {
    /** Share of processes that send the storage report. */
    public static Double a;
    /** Extra directories, by report key, whose sizes the storage report adds. */
    public static Map<String, String> b_3;
    /** App data size in MB above which the storage report is sent. */
    public static double c;
    /** File size threshold, in MB, for the directory scan. */
    public static double d;
    /** Whether channels with large KV files are collected for trimming. */
    public static boolean e;
    /** Channels whose KV files may be trimmed ("all" for every channel). */
    public static List<String> f;
    /** When cleaning runs ("background" ...). */
    public static String g;
    /** Delay before cleaning runs. */
    public static int h;

    private o() {
    }

    /** Text of a right-to-left node, wrapped so that it keeps that direction in any context. */
    public static CharSequence m(CharSequence text) {
        return BidiFormatter.getInstance(true).unicodeWrap(text, TextDirectionHeuristics.RTL);
    }

    /**
     * Asks the i18n service for the text package of the current region, city and app, and hands it
     * to {@link ConfigRequestAction}, which fetches the config when the package is newer than the
     * stored one. A failed request is only logged.
     */
    public static void n(Application application) {
        I18nManager.getInstance()
                .createService(I18nApi.class)
                .getMetaConfig(I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                .map(new Func1<I18nBaseResponse<TextPackage>, TextPackage>() {
                    @Override
                    public TextPackage call(I18nBaseResponse<TextPackage> response) {
                        return response != null ? response.data : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ConfigRequestAction(application), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        VideoSdkUtils.logFormattedWarn("fetchMetaConfig failed: {0}", throwable);
                    }
                });
    }

    private static JsonElement get(JsonObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    public static String k(JsonObject obj, String key, String def) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : def;
    }

    public static JsonObject g(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonObject f(JsonObject obj, String key) {
        return g(obj, key);
    }

    public static JsonArray e(JsonObject obj, String key) {
        JsonElement value = get(obj, key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    public static float c(JsonObject obj, String key, float def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        try {
            return value.getAsFloat();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static int d(JsonObject obj, String key, int def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static boolean b(JsonObject obj, String key, boolean def) {
        JsonElement value = get(obj, key);
        if (value == null || !value.isJsonPrimitive()) {
            return def;
        }
        return value.getAsBoolean();
    }

    /**
     * Loads the storage report's sampling share (a) and extra directories (b_3) from their remote
     * config, which is not in the tree, so this throws. Only the daily storage report run on the
     * background worker calls it, where the error is caught; launch never does.
     */
    public static void l() {
        throw new IllegalStateException("storage report sampling and directory config: not in the tree");
    }
}
