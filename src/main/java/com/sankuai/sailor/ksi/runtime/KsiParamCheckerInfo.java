/*
 * Exposes a KsiParamChecker annotation through com.meituan.msi.protocol.register.a_2 by forwarding
 * each accessor to the annotation attribute of the same name. KsiApiProtocol.a builds one for each
 * annotated field.
 */
package com.sankuai.sailor.ksi.runtime;

import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;

public final class KsiParamCheckerInfo implements com.meituan.msi.protocol.register.a_2 {

    /**
     * Non-null when built by KsiApiProtocol.a. The attributes are read from it on each call, not
     * copied.
     */
    public final KsiParamChecker annotation;

    public KsiParamCheckerInfo(KsiParamChecker annotation) {
        this.annotation = annotation;
    }

    @Override
    public final boolean encoding() {
        return annotation.encoding();
    }

    @Override
    public final String[] in() {
        return annotation.in();
    }

    @Override
    public final boolean required() {
        return annotation.required();
    }

    @Override
    public final int max() {
        return annotation.max();
    }

    @Override
    public final int maxLength() {
        return annotation.maxLength();
    }

    @Override
    public final int min() {
        return annotation.min();
    }

    @Override
    public final int minLength() {
        return annotation.minLength();
    }
}
