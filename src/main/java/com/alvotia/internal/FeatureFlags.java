/*
 * Resolves per-flag CacheEntry settings, first from a JSON object stored under configKey in the
 * SettingsReader's config snapshot, then from the built-in defaults table. Each getFlagConfig call
 * rebuilds a map of the named JSON children and parses the requested child into a CacheEntry. It
 * falls back to the defaults only when that child is absent. isEnabled adds one more fallback and
 * treats a flag known to neither source as enabled. A malformed remote entry is not replaced by
 * its default; its exception reaches the caller.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeatureFlags {
    /**
     * Name of the top-level JSON object whose children are the per-flag entries, read once when
     * the class initializes.
     */
    public static final String configKey = LazyStrings.flagConfigKey.getValue();
    /**
     * Fallback entries keyed by the same flag names as the JSON children. They are used only when
     * the JSON has no object for a flag, and a flag absent here too resolves to null.
     */
    public static final Map<String, CacheEntry> defaults;
    public final SettingsReader storage;

    static {
        String value = LazyStrings.flagKey01.getValue();
        // Day unit for the directly built entries: one day is 86,400,000 ms, and the seven-day
        // entry's interval is 604,800,000 ms.
        TimeUnit timeUnit = TimeUnit.DAYS;
        int version = CacheEntry.SCHEMA_VERSION;
        // Each pair maps a flag name to its fallback entry. Most use the create or createDefault
        // presets. Three are built directly with flag false, enabled true and no items: the
        // seven-day entry and one of the one-day entries have the last argument true, the other
        // one-day entry has it false.
        defaults = kotlin.collections.f0.k(TuplesKt.to(value, CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey02.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey03.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey04.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey05.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey06.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey07.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey08.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey09.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey10.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey11.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey12.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey13.getValue(), new CacheEntry(TimeUnit.DAYS.toMillis(7), false, true, null, true)), TuplesKt.to(LazyStrings.flagKey14.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey15.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey16.getValue(), CacheEntry.Companion.create(true)), TuplesKt.to(LazyStrings.flagKey17.getValue(), CacheEntry.Companion.create(true)), TuplesKt.to(LazyStrings.flagKey18.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey19.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey20.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey21.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey22.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey23.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey24.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey25.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey26.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey27.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey28.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey29.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey30.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey31.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey32.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey33.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey34.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey35.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey36.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey37.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey38.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey39.getValue(), CacheEntry.Companion.create(true)), TuplesKt.to(LazyStrings.flagKey40.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey41.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey42.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey43.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey44.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey45.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey46.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey47.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey48.getValue(), new CacheEntry(timeUnit.toMillis(1), false, true, null, false)), TuplesKt.to(LazyStrings.flagKey49.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey50.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey51.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey52.getValue(), CacheEntry.Companion.create(true)), TuplesKt.to(LazyStrings.flagKey53.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey54.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey55.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey56.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey57.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey58.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey59.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey60.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey61.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey62.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey63.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey64.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey65.getValue(), new CacheEntry(timeUnit.toMillis(1), false, true, null, true)), TuplesKt.to(LazyStrings.flagKey66.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey67.getValue(), CacheEntry.Companion.create(true)), TuplesKt.to(LazyStrings.flagKey68.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey69.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey70.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey71.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey72.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey73.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey74.getValue(), CacheEntry.Companion.createDefault()), TuplesKt.to(LazyStrings.flagKey75.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey76.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey77.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey78.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey79.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey80.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey81.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey82.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey83.getValue(), CacheEntry.Companion.create(false)), TuplesKt.to(LazyStrings.flagKey84.getValue(), CacheEntry.Companion.create(false)));
    }

    public FeatureFlags(SettingsReader settingsReader) {
        this.storage = settingsReader;
    }

    /**
     * Returns the resolved entry's enabled field, and true when neither the JSON nor the defaults
     * know the flag. Parse errors from getFlagConfig propagate.
     */
    public final boolean isEnabled(String str) {
        CacheEntry flagConfig = getFlagConfig(str);
        return flagConfig != null ? flagConfig.enabled : true;
    }

    /**
     * Returns the JSON-derived entry if the flag has an object, otherwise the default, otherwise
     * null.
     */
    public final CacheEntry getFlagConfig(String str) {
        try {
            SettingsReader settingsReader = this.storage;
            String experimentKey = configKey;
            Map entries = kotlin.collections.f0.h();
            // optJSONObject gives null when the key is missing or its value is not an object, so
            // neither case throws here.
            JSONObject experiment = settingsReader.configSnapshot.get().optJSONObject(experimentKey);
            if (experiment != null) {
                entries = new HashMap();
                Iterator<String> keys = experiment.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Only children whose values are JSON objects are kept, so a flag stored as,
                    // say, a plain boolean is treated as absent and falls back to its default.
                    if (next != null) {
                        JSONObject child = experiment.optJSONObject(next);
                        if (child != null) {
                            entries.put(next, child);
                        }
                    }
                }
            }
            JSONObject jsonObject = (JSONObject) entries.get(str);
            CacheEntry cacheEntry = null;
            if (jsonObject != null) {
                // isNull is true both for a missing key and for JSON null, so either case throws
                // IllegalArgumentException for each of the four required fields. A value that
                // cannot be converted makes getLong or getBoolean throw instead. None of these
                // fall back to the default.
                if (jsonObject.isNull(CacheEntryKeys.INTERVAL)) {
                    throw new IllegalArgumentException("Non-nullable field missing in JSON.");
                }
                long interval = jsonObject.getLong(CacheEntryKeys.INTERVAL);
                if (jsonObject.isNull(CacheEntryKeys.FLAG)) {
                    throw new IllegalArgumentException("Non-nullable field missing in JSON.");
                }
                boolean flag = jsonObject.getBoolean(CacheEntryKeys.FLAG);
                if (jsonObject.isNull(CacheEntryKeys.ENABLED)) {
                    throw new IllegalArgumentException("Non-nullable field missing in JSON.");
                }
                boolean enabled = jsonObject.getBoolean(CacheEntryKeys.ENABLED);
                ArrayList items;
                // items is optional: a missing or null field gives a null list, not an empty one.
                if (!jsonObject.isNull(CacheEntryKeys.ITEMS)) {
                    items = new ArrayList();
                    JSONArray jsonArray = jsonObject.getJSONArray(CacheEntryKeys.ITEMS);
                    int length = jsonArray.length();
                    int i = 0;
                    // appendString's return value becomes the next index, so it has to move past i
                    // for the loop to end.
                    while (i < length) {
                        i = JsonListHelper.appendString(jsonArray, i, items, i, 1);
                    }
                } else {
                    items = null;
                }
                if (jsonObject.isNull(CacheEntryKeys.EXTRA_FLAG)) {
                    throw new IllegalArgumentException("Non-nullable field missing in JSON.");
                }
                // Arguments are in the order interval, flag, enabled, items, extra flag, the same
                // order the directly built defaults use.
                cacheEntry = new CacheEntry(interval, flag, enabled, items, jsonObject.getBoolean(CacheEntryKeys.EXTRA_FLAG));
            }
            // Reached only when the JSON had no object for this flag; an invalid object has
            // already thrown.
            if (cacheEntry == null) {
                cacheEntry = defaults.get(str);
            }
            return cacheEntry;
        } catch (Throwable throwable) {
            // Unchecked exceptions and errors also pass through unchanged, so callers see the
            // original exception type.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
