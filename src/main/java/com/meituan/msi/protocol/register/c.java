package com.meituan.msi.protocol.register;

import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.LoganRule;

/**
 * What a protocol's annotation says about one API method. a() names the protocol ("msi", "ksi").
 */
public interface c {
    String a();

    String name();

    String scope();

    Class<?> request();

    Class<?> response();

    boolean onUiThread();

    boolean onSerializedThread();

    boolean isCallback();

    boolean isExtendable();

    boolean isForeground();

    String[] env();

    EventType eventType();

    LoganRule loganRule();

    float sampleRate();

    String token();
}
