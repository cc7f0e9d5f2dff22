package com.meituan.phoenix;

import com.meituan.phoenix.base_interface.PhoenixInstanceFactory;

/**
 * Loads the fallback config of one key and turns it, through the factory given to convert(), into
 * the interceptor of that factory's network stack.
 */
public final class ConfigLoader {

    private final PhoenixInterceptorFactory interceptorFactory;

    private ConfigLoader(String key) {
        this.interceptorFactory = PhoenixInterceptorFactory.create(key);
    }

    public static Builder forKey(String key) {
        return new Builder(key);
    }

    public Object convert(PhoenixInstanceFactory factory) {
        return interceptorFactory.build(factory);
    }

    public static final class Builder {

        private final String key;

        Builder(String key) {
            this.key = key;
        }

        public ConfigLoader build() {
            return new ConfigLoader(key);
        }
    }
}
