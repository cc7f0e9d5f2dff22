/*
 * Kotlin no-argument callback that runs the alert's onDismiss hook when one is set, and returns
 * Unit.
 */
package com.sankuai.sailor.oversea.im.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IMAlertDismissCallback implements Function0 {
    public final SailorIMAlert alert;

    public IMAlertDismissCallback(SailorIMAlert alert) {
        this.alert = alert;
    }

    @Override
    public final Object invoke() {
        // The hook is read when the callback is invoked, so a hook set later is still used.
        Function0<Unit> onDismiss = this.alert.getOnDismiss();
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
