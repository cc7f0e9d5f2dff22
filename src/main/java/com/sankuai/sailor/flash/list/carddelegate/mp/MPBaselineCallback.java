package com.sankuai.sailor.flash.list.carddelegate.mp;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.daltavo.MachRenderCallback;

public final class MPBaselineCallback extends MachRenderCallback {
    public MPBaselineCallback() {
    }

    @Override
    public final void onFirstLayoutCompleted() {
        super.onFirstLayoutCompleted();

        BaselineState.getBuild();

    }

    @Override
    public final void onJsError(Throwable error) {
        super.onJsError(error);

        BaselineState.getBuild();

    }

    @Override
    public final void onRenderCompleted() {
        super.onRenderCompleted();

        BaselineState.getBuild();

    }
}
