package com.meituan.phoenix.base_interface;

import com.meituan.phoenix.core.PhoenixConfig;

/**
 * Turns a fallback config into the interceptor of one network stack.
 */
public interface PhoenixInstanceFactory {

    Object create(PhoenixConfig config);
}
