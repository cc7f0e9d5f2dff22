/*
 * Scroll component that, once attached, wraps a horizontal scroller in an over-scroll decoration
 * and registers start and end callbacks that receive this component. The attributes "bounces" and
 * "bouncesOffset" are stored on fields, and every other attribute goes to the base component.
 */
package com.meituan.android.internationCashier.view;

import android.widget.HorizontalScrollView;

import androidx.camera.core.impl.utils.futures.d;

import com.meituan.android.internationCashier.view.overscroll.OverScrollDecorImpl;
import com.meituan.android.internationCashier.view.overscroll.OverScrollHandler;
import com.meituan.android.internationCashier.view.overscroll.adapters.HorizontalScrollAdapter;
import com.sankuai.waimai.machpro.component.scroll.MPScrollComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.MPValueUtils;

public class GlobalPayScrollComponent extends MPScrollComponent {
    /**
     * Read only in onAttachToParent, so setting "bounces" after attach neither adds nor removes
     * the decoration.
     */
    public boolean bouncesEnabled = true;
    public float bouncesOffset = 150.0f;
    public float initialOffset = 0.0f;

    public GlobalPayScrollComponent(MPContext context) {
        super(context);
    }

    @Override
    public final void onAttachToParent() {
        super.onAttachToParent();
        // Adds an over-scroll bounce effect to horizontal scrollers
        if (this.bouncesEnabled && (getScrollerView() instanceof HorizontalScrollView)) {
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) getScrollerView();
            HorizontalScrollAdapter horizontalScrollAdapter = new HorizontalScrollAdapter(horizontalScrollView);
            OverScrollHandler overScrollHandler = new OverScrollDecorImpl(horizontalScrollAdapter);
            overScrollHandler.setStartCallback(new d(this));
            overScrollHandler.setEndCallback(new OverScrollBounceCallback(this));
        }
    }

    @Override
    public final void updateAttribute(String str, Object obj) {
        // A null attribute name throws NullPointerException here, before any comparison runs.
        str.getClass();
        if (!str.equals("bounces")) {
            if (!str.equals("bouncesOffset")) {
                super.updateAttribute(str, obj);
            } else {
                this.bouncesOffset = MPValueUtils.toFloat(obj);
            }
        } else {
            this.bouncesEnabled = MPValueUtils.toBoolean(obj);
        }
    }
}
