/*
 * Runs one of three deferred actions chosen by type, each casting the same target to a different
 * class. Callers must pair the type with the matching target.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.kmp.shop.android.component.productlist.card.AddCartButtonView;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;

public final class DelayedActionRunnable implements Runnable {
    /**
     * 0 detaches a hot-dish view's dynamic layout, 1 fixes an add-cart button width, and any other
     * value calls TUICallEngineImpl.c.
     */
    public final int type;
    public final Object target;

    public DelayedActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target of the wrong class for its type throws ClassCastException when the runnable
        // runs.
        switch (type) {
            case 0:
                ((NewUserHotDishView) this.target).dynamicLayout.attachTo(null);
                return;
            case 1: {
                AddCartButtonView button = (AddCartButtonView) this.target;
                // Fall back to the preset width while the view is not measured yet
                if (button.buttonContainer.getWidth() == 0) {
                    View view = button.buttonContainer;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The int cast drops any fractional part of defaultWidth; a width is written
                    // only when the container still measures 0.
                    layoutParams.width = (int) button.defaultWidth;
                    view.setLayoutParams(layoutParams);
                }
                return;
            }
            default:
                // Every type other than 0 and 1 lands here.
                TUICallEngineImpl.c((TUICallEngineImpl) this.target);
                return;
        }
    }
}
