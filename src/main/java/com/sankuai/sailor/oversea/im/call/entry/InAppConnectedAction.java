/*
 * Callback for the IM page's in-app call being connected. Each invoke first logs the event under
 * ChannelIdRegistry.TAG, then runs the wrapped DismissDialogAction, so the log line always comes
 * before the dismiss action.
 */
package com.sankuai.sailor.oversea.im.call.entry;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.ui.adapter.DismissDialogAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InAppConnectedAction implements Function0<Unit> {
    public final DismissDialogAction onConnected;

    public InAppConnectedAction(DismissDialogAction dismissDialogAction) {
        this.onConnected = dismissDialogAction;
    }

    @Override
    public final Unit invoke() {
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "IM page in-app call connected");
        this.onConnected.invoke();
        return Unit.INSTANCE;
    }
}
