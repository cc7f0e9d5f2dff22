package com.sankuai.globalpay.service.ui.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.sankuai.waimai.machpro.component.scroll.MPScrollComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.MPValueUtils;

/**
 * The "globalpay-scroller" DaltaVo component: a scroll component whose horizontal scroller
 * bounces when it is pulled past either end. The pull moves the content by half the finger's
 * travel, at most "bouncesOffset" pixels, and springs back on release.
 */
public class GlobalPayScrollComponent extends MPScrollComponent {
    public boolean bouncesEnabled = true;
    public float bouncesOffset = 150.0f;

    public GlobalPayScrollComponent(MPContext context) {
        super(context);
    }

    @Override
    public final void onAttachToParent() {
        super.onAttachToParent();
        if (this.bouncesEnabled && (getScrollerView() instanceof HorizontalScrollView)) {
            getScrollerView().setOnTouchListener(new BounceTouchListener(this));
        }
    }

    @Override
    public final void updateAttribute(String str, Object obj) {
        // Only "bounces" and "bouncesOffset" are handled here; every other name goes to the
        // superclass.
        if ("bounces".equals(str)) {
            this.bouncesEnabled = MPValueUtils.toBoolean(obj);
        } else if ("bouncesOffset".equals(str)) {
            this.bouncesOffset = MPValueUtils.toFloat(obj);
        } else {
            super.updateAttribute(str, obj);
        }
    }

    /**
     * Turns a drag at an end of the scroller into a shift of its content, and releases it with a
     * spring back to rest.
     */
    static final class BounceTouchListener implements View.OnTouchListener {
        private final GlobalPayScrollComponent component;
        private float lastX;
        private float offset;

        BounceTouchListener(GlobalPayScrollComponent component) {
            this.component = component;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HorizontalScrollView scroller = (HorizontalScrollView) v;
            View content = scroller.getChildCount() > 0 ? scroller.getChildAt(0) : null;
            if (content == null || !component.bouncesEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    boolean atStart = !scroller.canScrollHorizontally(-1);
                    boolean atEnd = !scroller.canScrollHorizontally(1);
                    if (offset == 0 && !(atStart && dx > 0) && !(atEnd && dx < 0)) {
                        return false;
                    }
                    float next = offset + dx / 2;
                    // A pull may not cross the rest position into the other end's bounce.
                    if (offset > 0 && next < 0 || offset < 0 && next > 0) {
                        next = 0;
                    }
                    offset = Math.max(-component.bouncesOffset, Math.min(component.bouncesOffset, next));
                    content.setTranslationX(offset);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (offset == 0) {
                        return false;
                    }
                    offset = 0;
                    content.animate().translationX(0).setDuration(200).start();
                    return true;
                default:
                    return false;
            }
        }
    }
}
