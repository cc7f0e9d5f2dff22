/*
 * Reads and writes a few values in KeyValueStore under keys taken from LazyStrings. isEnabled
 * combines the stored consent and tracking flags. syncSettings copies the reader's fallbackKey
 * setting into trackingKey and its intervalKey setting into enabledKey. The interval defaults to
 * eight hours and is never stored below ten minutes.
 */
package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

public final class SettingsStore {
    public static final String enabledKey = (String) LazyStrings.enabledKey.getValue();
    public static final String consentKey = (String) LazyStrings.consentKey.getValue();
    public static final String trackingKey = (String) LazyStrings.trackingKey.getValue();
    public static final String fallbackKey = (String) LazyStrings.fallbackKey.getValue();
    public static final String intervalKey = (String) LazyStrings.intervalKey.getValue();
    public static final long eightHoursMillis = TimeUnit.HOURS.toMillis(8L);
    public static final long tenMinutesMillis = TimeUnit.MINUTES.toMillis(10L);

    /**
     * Returns false only when the consent flag or the tracking flag reads as false. A flag that is
     * missing, or that is neither "true" nor "false", counts as true.
     */
    public static boolean isEnabled() {
        String key = consentKey;
        Boolean trackingValue = null;
        Boolean consentValue;
        try {
            String stored = KeyValueStore.getString(key);
            if (stored != null) {
                // toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE" or "1"
                // gives null.
                consentValue = StringsKt.toBooleanStrictOrNull(stored);
            } else {
                consentValue = null;
            }
        } catch (Throwable e) {
            // Unreadable value: drop it and fall back to the default
            KeyValueStore.remove(key);
            consentValue = null;
        }
        boolean hasConsent = consentValue != null ? consentValue.booleanValue() : true;
        // The tracking flag is read only when consent allows; when consent is false the tracking
        // key is never touched.
        if (hasConsent) {
            String trackingStoreKey = trackingKey;
            try {
                String stored = KeyValueStore.getString(trackingStoreKey);
                if (stored != null) {
                    trackingValue = StringsKt.toBooleanStrictOrNull(stored);
                }
            } catch (Throwable e) {
                // Recovers as the consent read does: the failing entry is removed, and
                // trackingValue stays null, which counts as true.
                KeyValueStore.remove(trackingStoreKey);
            }
            if (trackingValue != null ? trackingValue.booleanValue() : true) {
                return true;
            }
        }
        return false;
    }

    public static void syncSettings(SettingsReader reader) {
        // Defaults to true when the reader has no fallback value.
        boolean fallbackValue = reader.getBoolean(fallbackKey, true);
        KeyValueStore.put(trackingKey, Boolean.valueOf(fallbackValue));
        // Clamped from below. A configured 5 minutes (300,000 ms) becomes 600,000 ms, 8 hours
        // (28,800,000 ms) passes unchanged, and a missing value gives the 8-hour default.
        long intervalValue = Long.max(reader.getLong(intervalKey, eightHoursMillis), tenMinutesMillis);
        KeyValueStore.put(enabledKey, Long.valueOf(intervalValue));
    }
}
