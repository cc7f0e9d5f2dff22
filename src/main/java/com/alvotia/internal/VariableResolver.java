/*
 * Stores two untyped objects and serves two roles. onCanceled passes them as a LocationProvider
 * and a LocationCallback to LocationProvider.postOverlay. resolve wraps the variable name in a
 * Placeholder and asks TemplateParser.resolveText for a value, using the objects as resolver and
 * layout controller. Only the role matching the constructor's argument types works; the other
 * fails on its casts.
 */
package com.alvotia.internal;

import com.google.android.gms.tasks.OnCanceledListener;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.TemplateParser;

public final class VariableResolver
        implements OnCanceledListener, ValueResolver {
    public final Object context;
    public final Object listener;

    public VariableResolver(
            Object context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onCanceled() {
        LocationProvider.postOverlay((LocationProvider) this.context, (LocationCallback) this.listener);
    }

    @Override
    public Object resolve(String variableName) {
        VariableValue value =
                TemplateParser.resolveText(
                        new com.meituan.android.dynamiclayout.viewmodel.Placeholder(variableName),
                        (com.meituan.android.dynamiclayout.utils.ValueResolver)
                                this.context,
                        (DynamicLayoutController) this.listener);
        // Returns the value only when a lookup result exists and it is enabled, otherwise null.
        return value != null && value.enabled ? value.asString() : null;
    }
}
