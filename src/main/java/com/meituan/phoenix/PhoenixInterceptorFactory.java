package com.meituan.phoenix;

import com.meituan.phoenix.base_interface.PhoenixInstanceFactory;
import com.meituan.phoenix.core.PhoenixConfig;

/**
 * Makes the fallback interceptor of one config key: the factory given to build() turns the key's
 * config into the interceptor of its network stack.
 */
public final class PhoenixInterceptorFactory {

    private final String key;

    private PhoenixInterceptorFactory(String key) {
        this.key = key;
    }

    public static PhoenixInterceptorFactory create(String key) {
        return new PhoenixInterceptorFactory(key);
    }

    public Object build(PhoenixInstanceFactory factory) {
        return factory.create(PhoenixConfig.load(key));
    }
}
