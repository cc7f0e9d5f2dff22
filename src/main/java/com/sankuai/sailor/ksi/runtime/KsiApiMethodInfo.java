/*
 * Exposes a KsiApiMethod annotation through com.meituan.msi.protocol.register.c. Every accessor
 * except a() returns the annotation attribute of the same name, and a() returns "ksi" for every
 * method. KsiApiProtocol.e builds one of these for each method that carries the annotation.
 */
package com.sankuai.sailor.ksi.runtime;

import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.LoganRule;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

public final class KsiApiMethodInfo implements com.meituan.msi.protocol.register.c {
    /**
     * KsiApiProtocol.e returns null rather than wrapping a missing annotation, so this is non-null
     * there. A null passed directly would make every accessor throw NullPointerException.
     */
    public final KsiApiMethod annotation;

    public KsiApiMethodInfo(KsiApiMethod apiMethod) {
        annotation = apiMethod;
    }

    @Override
    public final String a() {
        return "ksi";
    }

    @Override
    public final String[] env() {
        return annotation.env();
    }

    @Override
    public final EventType eventType() {
        return annotation.eventType();
    }

    @Override
    public final boolean isCallback() {
        return annotation.isCallback();
    }

    @Override
    public final boolean isExtendable() {
        return annotation.isExtendable();
    }

    @Override
    public final boolean isForeground() {
        return annotation.isForeground();
    }

    @Override
    public final LoganRule loganRule() {
        return annotation.loganRule();
    }

    @Override
    public final String name() {
        return annotation.name();
    }

    @Override
    public final boolean onSerializedThread() {
        return annotation.onSerializedThread();
    }

    @Override
    public final boolean onUiThread() {
        return annotation.onUiThread();
    }

    @Override
    public final Class<?> request() {
        return annotation.request();
    }

    @Override
    public final Class<?> response() {
        return annotation.response();
    }

    @Override
    public final float sampleRate() {
        return annotation.sampleRate();
    }

    @Override
    public final String scope() {
        return annotation.scope();
    }

    @Override
    public final String token() {
        return annotation.token();
    }
}
