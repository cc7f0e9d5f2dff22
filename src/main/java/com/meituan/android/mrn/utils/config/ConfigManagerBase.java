package com.meituan.android.mrn.utils.config;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered configs by name, each with its type, default value and the keys under which its
 * stores keep it. A value is read from the first store, in the order given at registration, that
 * holds one; with none, the default answers.
 */
public class ConfigManagerBase {

    /** One registered config. */
    public static final class Registration {
        public final Type type;
        public final Object defaultValue;
        public final List<ConfigItem2> handlers;
        public final ConfigSuffix suffix;

        Registration(Type type, Object defaultValue, List<ConfigItem2> handlers, ConfigSuffix suffix) {
            this.type = type;
            this.defaultValue = defaultValue;
            this.handlers = handlers;
            this.suffix = suffix;
        }
    }

    private final ConcurrentHashMap<String, Registration> registrations = new ConcurrentHashMap<>();

    /**
     * Registers the config, replacing an earlier one of the same name: each key gets the config's
     * type and is put in its store.
     */
    @SuppressWarnings("unchecked")
    public void registerConfig(String name, Type type, Object defaultValue, List<ConfigItem2> handlers, ConfigSuffix suffix) {
        List<ConfigItem2> keys = handlers != null ? handlers : Collections.<ConfigItem2>emptyList();
        Registration old = registrations.put(name, new Registration(type, defaultValue, keys, suffix));
        if (old != null) {
            for (ConfigItem2 handler : old.handlers) {
                if (handler instanceof ConfigKey) {
                    ((ConfigKey) handler).store.removeCached(handler);
                }
            }
        }
        for (ConfigItem2 handler : keys) {
            handler.setType(type);
            if (handler instanceof ConfigKey) {
                ((ConfigKey) handler).store.putCached(handler);
            }
        }
    }

    /** The config's value, or null for a name that was never registered. */
    @SuppressWarnings("unchecked")
    public Object getValue(String name) {
        Registration registration = registrations.get(name);
        if (registration == null) {
            return null;
        }
        for (ConfigItem2 handler : registration.handlers) {
            if (handler instanceof ConfigKey) {
                ConfigStore store = ((ConfigKey) handler).store;
                if (store.hasCached(handler)) {
                    Object value = store.getCached(handler);
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return registration.defaultValue;
    }
}
