package com.alvotia.internal;

import com.google.android.gms.tasks.OnCanceledListener;
import com.meituan.android.dynamiclayout.controller.m;
import com.meituan.android.dynamiclayout.controller.variable.c;
import com.meituan.android.dynamiclayout.controller.variable.e;
import com.meituan.android.dynamiclayout.utils.w;

/**
 * Holds two untyped values shared by two interfaces. Each method casts them to its own types, so
 * an instance built for one role fails with ClassCastException in the other.
 */
public final class VariableResolver
        implements OnCanceledListener, c {
    public final Object context;
    public final Object listener;

    public VariableResolver(
            Object context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onCanceled() {
        LocationProvider.handleCanceled((LocationProvider) this.context, (LocationListenerCallback) this.listener);
    }

    @Override
    public Object a(String variableName) {
        e value =
                w.h(
                        new com.meituan.android.dynamiclayout.viewmodel.u(variableName),
                        (com.meituan.android.dynamiclayout.utils.x)
                                this.context,
                        (m) this.listener,
                        true,
                        true);
        // Returns the value only when a lookup result exists and its b_3 flag is set, otherwise
        // null.
        return value != null && value.b_3 ? value.e() : null;
    }
}
