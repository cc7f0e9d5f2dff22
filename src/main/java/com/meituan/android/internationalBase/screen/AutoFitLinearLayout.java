/*
 * LinearLayout that applies screen-scaled attributes to itself and to its children. Its own
 * AutoFitHandleAttrs come from its AttributeSet, and each child's layout params carry another set
 * built from that child's attributes. Each added child is also handed to LocalDisplay.autoFitView.
 */
package com.meituan.android.internationalBase.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoFitLinearLayout extends LinearLayout {
    public final AutoFitHandleAttrs attrs;

    public AutoFitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = new AutoFitHandleAttrs(context, attrs);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Runs after super.addView, so the child is already attached with its layout params.
        LocalDisplay.getInstance().autoFitView(child);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Adjusted before super stores them, so the stored params hold the scaled sizes; padding,
        // text size and minimum sizes are applied to this layout afterwards.
        attrs.applyLayoutParams(params);
        super.setLayoutParams(params);
        attrs.applyToView(this);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        AutoFitLayoutParams params = new AutoFitLayoutParams(getContext(), attrs);
        // The attrs parameter shadows the field here, so this reads the child's AttributeSet, not
        // the layout's.
        params.attrs = new AutoFitHandleAttrs(getContext(), attrs);
        params.getAutoFitAttrs().applyLayoutParams(params);

        return params;
    }

    public final class AutoFitLayoutParams extends LinearLayout.LayoutParams implements LocalDisplay.AutoFitParams {

        public AutoFitLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public final AutoFitHandleAttrs getAutoFitAttrs() {
            // Returns this params object's own field, which shadows the outer layout's attrs; it
            // stays null unless set, as generateLayoutParams does.
            return attrs;
        }

        public AutoFitHandleAttrs attrs;
    }
}
