/*
 * Holds one named Horn config as a parsed JsonObject and pushes its fields into the registered
 * HornValueSlots. The first register call subscribes a listener to Horn for this name. It then
 * replays any cached config string through a listener flagged as the initial load, so every slot
 * present at that point is applied. Later Horn updates reach only InstantRun slots. Slots
 * registered after initialization are applied at once from the stored config. Reads and writes of
 * config are guarded by lock, while the listener iterates the concurrent slots map.
 */
package com.meituan.android.dynamiclayout.utils.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HornJsonConfig {

    public final String key;
    /**
     * Set once the Horn listener is registered and the cache has been replayed. register uses this
     * flag to choose between subscribing and applying the slot directly.
     */
    public boolean initialized = false;
    /**
     * Holds the latest parsed config. It stays null until a non-empty payload parses as a JSON
     * object, and it is read and written only under lock.
     */
    public JsonObject config = null;
    public final ConcurrentHashMap<String, HornValueSlot<?>> slots = new ConcurrentHashMap<>();
    public final Object lock = new Object();

    public HornJsonConfig(String key) {
        this.key = key;
    }

    public final void register(HornValueSlot<?> slot) {
        String slotKey = slot.getKey();
        // Keys are unique within one config. A second registration of the same key throws instead
        // of replacing the first slot.
        if (slots.containsKey(slotKey)) {
            throw new IllegalStateException("duplicated key");
        }

        // The slot is added before subscribing, so the cache replay below reaches it.
        slots.put(slotKey, slot);
        if (initialized) {
            applySlot(slot);
        } else {
            // Locks on the instance so that only one caller subscribes and replays the cache. The
            // replay takes lock separately when it writes config.
            synchronized (this) {
                if (!initialized) {
                    HornChangeListener hornChangeListener = new HornChangeListener(false);
                    Horn.register(key, hornChangeListener);
                    String cacheConfig = Horn.accessCache(key);
                    if (!TextUtils.isEmpty(cacheConfig)) {
                        // Replayed with initialLoad set to true, so every registered slot receives
                        // the cached values, ColdStart slots included.
                        new HornChangeListener(true).onChanged(true, cacheConfig);
                    }
                    initialized = true;
                }
            }
        }
    }

    public final void applySlot(HornValueSlot<?> slot) {
        try {
            synchronized (lock) {
                // A key absent from config leaves the slot at its current value, which is the
                // default until the slot is updated. A key present with JSON null decodes to a
                // null value.
                if (config != null) {
                    String slotKey = slot.getKey();
                    if (config.has(slotKey)) {
                        slot.updateFromJson(config.get(slotKey));
                    }
                }
            }
        } catch (Throwable e) {
            // Conversion failures are logged, and the slot keeps its previous value.
            Logger2.e("DynamicHornJsonConfig", "Failed to parse value with %s", e, slot);
        }
    }

    public final class HornChangeListener implements HornCallback {

        public final boolean initialLoad;

        public HornChangeListener(boolean initialLoad) {
            this.initialLoad = initialLoad;
        }

        @Override
        public final void onChanged(boolean b, String s) {
            // The call is ignored unless the first argument is true and the payload is non-empty.
            if (b && !TextUtils.isEmpty(s)) {
                try {
                    JsonElement jsonElement = new JsonParser().parse(s);
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        synchronized (lock) {
                            // getAsJsonObject throws for a payload that is not an object, such as
                            // an array. The outer catch then drops the update, and config keeps
                            // its prior value.
                            config = jsonElement.getAsJsonObject();
                        }
                        for (Map.Entry<String, HornValueSlot<?>> slotEntry : slots.entrySet()) {
                            if (slotEntry != null && slotEntry.getValue() != null) {
                                // Pushes after initialization reach only InstantRun slots.
                                // ColdStart slots keep the values they took on the initial load or
                                // at registration.
                                if (initialLoad || slotEntry.getValue().isInstantRun()) {
                                    applySlot(slotEntry.getValue());
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

    }

}
