/*
 * Bridges an IM call strategy to the call kit's display page provider. It looks up the page UI for
 * the strategy's business type in the shared coordinator, and as a deferred task it refreshes a
 * display helper.
 */
package com.alvotia.internal;

import com.sankuai.sailor.oversea.im.call.CallBusinessCoordinator;
import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUiProvider;

public final class CallDisplayPageProvider implements DeferredTask, CallDisplayPageUiProvider {
    public final Object target;

    public CallDisplayPageProvider(Object target) {
        this.target = target;
    }

    @Override
    public CallDisplayPageUi getDisplayPageUi() {
        CallBusinessCoordinator coordinator = CallBusinessCoordinator.INSTANCE;
        // target must be an IMCallStrategy here. The page returned depends only on the business
        // type, so strategies that share a type get the same page UI.
        CallBusinessType businessType = ((IMCallStrategy) this.target).getBusinessType();
        return coordinator.getDisplayPageUi(businessType);
    }

    @Override
    public void run() {
        // Here the same target is cast to CallDisplayHelper instead.
        CallDisplayHelper.refresh((CallDisplayHelper) target);
    }
}
