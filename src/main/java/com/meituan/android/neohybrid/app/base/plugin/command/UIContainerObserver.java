/*
 * Container observer that, once the container reports its UI ready, casts the context's UI compat
 * object to UiCompat and calls applyUi on it.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import com.meituan.android.neohybrid.framework.compat.UiCompat;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.lifecycle.BaseContainerLifeCycleObserver;

public final class UIContainerObserver extends BaseContainerLifeCycleObserver {
    @Override
    public final void onUiReady(NeoContext neoContext) {
        ((UiCompat) neoContext.getUiCompat()).applyUi();
    }
}
