/*
 * Holds a context and a component class so that a later run() passes them, with state value 2, to
 * ComponentUtils.applyComponentState.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;

public final class DelayedServiceStarter implements Runnable {
    public final Class targetClass;
    public final Context context;

    public DelayedServiceStarter(Context context, Class cls) {
        this.context = context;
        this.targetClass = cls;
    }

    @Override
    public final void run() {
        ComponentUtils.applyComponentState(this.context, this.targetClass, 2);
    }
}
