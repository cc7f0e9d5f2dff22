/*
 * Render listener whose three callbacks (first layout, JS error and render completed) each run the
 * superclass handler and then call BaselineState.getBuild().
 */
package com.sankuai.sailor.flash.list.carddelegate.mp;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.RenderListenerAdapter;

public final class MPBaselineCallback extends RenderListenerAdapter {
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
