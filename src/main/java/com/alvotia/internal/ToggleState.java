/*
 * Holds an on/off flag read once from KeyValueStore at construction, with the device's default
 * used when nothing valid is stored; listeners is kept in a thread-safe set.
 */
package com.alvotia.internal;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.text.StringsKt;

public final class ToggleState {
    public static final String stateKey = (String) LazyStrings.toggleStateKey.getValue();

    public final CopyOnWriteArraySet<StateListener> listeners;
    public final AtomicReference<Boolean> cachedFlag;
    public final boolean defaultEnabled;

    public ToggleState(DeviceStatus device) {
        cachedFlag = new AtomicReference<Boolean>(readStoredFlag());

        defaultEnabled = device.isEnabledByDefault();

        listeners = new CopyOnWriteArraySet<StateListener>();
    }

    /**
     * toBooleanStrict accepts only "true" or "false"; any other stored text throws, which removes
     * the key and returns null.
     */
    public static Boolean readStoredFlag() {
        Boolean result = null;

        String capturedKey = stateKey;
        try {
            String stored = KeyValueStore.getString(capturedKey);
            if (stored != null) {
                result = StringsKt.toBooleanStrict(stored);
            }
        } catch (Throwable throwable) {
            KeyValueStore.remove(capturedKey);
        }
        return result;
    }

    /**
     * A null cached value means nothing usable was stored, so defaultEnabled decides.
     */
    public final boolean isEnabled() {
        Boolean y = cachedFlag.get();
        if (y == null) {
            return defaultEnabled;
        }
        return y.booleanValue();
    }

    public interface StateListener {
        void onStateChanged(boolean enabled);
    }
}
