/*
 * Adapts one MsiApiMethod annotation to the registry's description of an API method: every getter
 * except a() forwards to the annotation element of the same name, so elements a method leaves out
 * reach the registry as the annotation's declared defaults. The instance keeps no state beyond the
 * annotation itself.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.LoganRule;

/**
 * Reads an MsiApiMethod annotation for the registry.
 */
public final class MsiApiMethodInfo implements com.meituan.msi.protocol.register.c {
    /**
     * Set once by the constructor and read by every getter but a(), so a null annotation makes
     * each of those getters throw NullPointerException.
     */
    public final MsiApiMethod annotation;

    public MsiApiMethodInfo(MsiApiMethod annotation) {
        this.annotation = annotation;
    }

    @Override
    public String a() {
        // A constant, not read from the annotation, so every method described through this class
        // reports the same protocol.
        return "msi";
    }

    @Override
    public String name() {
        return annotation.name();
    }

    @Override
    public String scope() {
        return annotation.scope();
    }

    @Override
    public Class<?> request() {
        return annotation.request();
    }

    @Override
    public Class<?> response() {
        return annotation.response();
    }

    @Override
    public boolean onUiThread() {
        return annotation.onUiThread();
    }

    @Override
    public boolean onSerializedThread() {
        return annotation.onSerializedThread();
    }

    @Override
    public boolean isCallback() {
        return annotation.isCallback();
    }

    @Override
    public boolean isExtendable() {
        return annotation.isExtendable();
    }

    @Override
    public boolean isForeground() {
        return annotation.isForeground();
    }

    @Override
    public String[] env() {
        return annotation.env();
    }

    @Override
    public EventType eventType() {
        return annotation.eventType();
    }

    @Override
    public LoganRule loganRule() {
        return annotation.loganRule();
    }

    @Override
    public float sampleRate() {
        // Passed on unchanged; no range check happens here.
        return annotation.sampleRate();
    }

    @Override
    public String token() {
        return annotation.token();
    }
}
