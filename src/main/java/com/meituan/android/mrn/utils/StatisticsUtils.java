/*
 * Static helpers over analytics, locale and engine lookups. Each analytics writer returns early
 * until Statistics is initialized. Otherwise it derives a page key from the given object, merges
 * the caller's fields with default region and city values through withDefaultParams, and writes
 * through the channel. findMrnEngine scans the instance manager for the engine whose current React
 * context is the one given.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.meituan.animplayer.AnimPlayerListener;
import com.sankuai.globalpay.service.util.crypto.CryptoUtils;
import com.sankuai.kmp.raptor.RaptorBridge;
import com.sankuai.kmp.raptor.RaptorReporter;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;
import com.rallavik.android.i18n.client.manager.I18nManager;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class StatisticsUtils {
    /**
     * Returns AppLocaleHelper's right-to-left check for the activity.
     */
    public static boolean isLocaleSupported(Activity activity) {
        return AppLocaleHelper.isActivityRtl(activity);
    }

    public static boolean isI18nInitialized(ContextWrapper contextWrapper) {
        return MLocale.isLocaleEnabled(contextWrapper);
    }

    public static void initRaptor() {
        RaptorBridge.RaptorInitializer.init(RaptorReporter.INSTANCE);
    }

    public static MRNInstance getMrnEngine(ReactApplicationContext context) {
        return findMrnEngine(context);
    }

    /**
     * Matches the context by reference. Returns null for a null context, when no engine matches,
     * or when the lookup throws. The first match in PriorityQueue iteration order wins, and that
     * order is not priority order.
     */
    public static MRNInstance findMrnEngine(ReactContext context) {
        if (context == null) return null;
        try {
            PriorityQueue<MRNInstance> mrnEngines = MRNInstanceManager.getInstance().getInstances();
            for (MRNInstance engine : mrnEngines) {
                if (isContextCurrent(engine, context)) {
                    return engine;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isContextCurrent(MRNInstance engine, ReactContext context) {
        // Each link is null-checked, so an engine with no manager or no current context simply
        // fails to match.
        return engine != null && engine.getReactInstanceManager() != null
                && engine.getReactInstanceManager().getCurrentReactContext() == context;
    }

    public static String getCryptoKey() {
        return CryptoUtils.getKey();
    }

    public static boolean isI18nEnabled() {
        return I18nManager.getInstance().getConfigProvider().isEnabled();
    }

    public static String getLanguageTag() {
        MLocale mLocale = MLocale.getCurrentLocale();
        // Returns an empty string when there is no current locale or it has no Locale.
        if (mLocale != null && mLocale.getLocale() != null) {
            return mLocale.getLocale().toLanguageTag();
        }
        return "";
    }

    public static void completeAnimation(AnimPlayerListener listener) {
        listener.onComplete();
    }

    /**
     * A NaN compared with a number is unequal. Otherwise the tolerance is absolute: 0.1f and
     * 0.100004f are equal, 0.1f and 0.10002f are not. Near 1e6, where float spacing is 0.0625,
     * this amounts to exact equality.
     */
    public static boolean floatsEqual(float f1, float f2) {
        // Any two NaNs are treated as equal.
        return Float.isNaN(f1) || Float.isNaN(f2)
                ? Float.isNaN(f1) && Float.isNaN(f2)
                : Math.abs(f2 - f1) < 1.e-5f;
    }

    public static void disableAutoPageView(FragmentActivity activity) {
        if (!Statistics.isInitialized()) {
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(activity);
        Statistics.disableAutoPV(pageInfoKey);
    }

    public static void writeModelClick3(String channel, String bid, Object activity, Map<String, Object> customs) {
        if (!Statistics.isInitialized()) {
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(activity);
        HashMap<String, Object> values = withDefaultParams(customs);
        // The bid is passed last, after the merged values.
        Statistics.getChannel().writeModelClick(pageInfoKey, channel, values, bid);
    }

    public static void writeModelView3(String channel, String bid, Object activity, Map<String, Object> customs) {
        if (!Statistics.isInitialized()) {
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(activity);
        HashMap<String, Object> values = withDefaultParams(customs);
        Statistics.getChannel().writeModelView(pageInfoKey, channel, values, bid);
    }

    public static void writePageView3(Object activity, String channel, Map<String, Object> customs) {
        if (!Statistics.isInitialized()) {
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(activity);
        HashMap<String, Object> values = withDefaultParams(customs);
        // Unlike the model writers, page views take no bid.
        Statistics.getChannel().writePageView(pageInfoKey, channel, values);
    }

    /**
     * Copies customs into a new map, so the caller's map is left unchanged. region and cityId are
     * added only when the key is absent, so a caller's value wins even if it is null. For example,
     * {"cityId": 10} keeps 10 and gains region.
     */
    public static HashMap<String, Object> withDefaultParams(Map<String, Object> customs) {
        HashMap<String, Object> values = new HashMap<>();
        if (customs != null) {
            values.putAll(customs);
        }
        if (!values.containsKey("region")) {
            values.put("region", PassportSdkManager.getInstance().getRegion());
        }
        if (!values.containsKey("cityId")) {
            values.put("cityId", PassportSdkManager.getInstance().getCityId());
        }
        return values;
    }
}
