package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.Dynamic;

/**
 * What a template's expressions are evaluated against: the data of the list item being bound.
 */
public final class ExpressionContext {
    public final Dynamic data;

    public ExpressionContext(Dynamic data) {
        this.data = data;
    }
}
