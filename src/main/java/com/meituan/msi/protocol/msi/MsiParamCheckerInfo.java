/*
 * Wraps one MsiParamChecker annotation as the field-constraint interface that BodyParser.check
 * reads, each getter forwarding to the element of the same name.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiParamChecker;

/**
 * Reads an MsiParamChecker annotation for BodyParser.
 */
public final class MsiParamCheckerInfo implements com.meituan.msi.protocol.register.a_2 {
    public final MsiParamChecker annotation;

    public MsiParamCheckerInfo(MsiParamChecker annotation) {
        this.annotation = annotation;
    }

    @Override
    public boolean required() {
        // When false, BodyParser accepts a null field and skips every other check for it.
        return annotation.required();
    }

    @Override
    public boolean encoding() {
        return annotation.encoding();
    }

    @Override
    public String[] in() {
        return annotation.in();
    }

    @Override
    public int min() {
        // BodyParser widens these int bounds to double before comparing.
        return annotation.min();
    }

    @Override
    public int max() {
        return annotation.max();
    }

    @Override
    public int minLength() {
        return annotation.minLength();
    }

    @Override
    public int maxLength() {
        return annotation.maxLength();
    }
}
