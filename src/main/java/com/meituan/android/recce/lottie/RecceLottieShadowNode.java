/*
 * Shadow-tree node for the Lottie component. It decodes property updates through the same
 * PropDispatcher as the view manager, but every setter is empty, so properties have no effect on
 * this side.
 */
package com.meituan.android.recce.lottie;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.gens.PropDispatcher;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

public final class RecceLottieShadowNode extends RecceShadowNodeImpl implements ViewPropSetter {

    @Override
    public boolean onUpdateSelfProperty(int key, BinReader reader) {
        // Passes a null view, which the empty setters never touch; the result is whatever the
        // dispatcher returns.
        return PropDispatcher.dispatch(key, null, reader, this);
    }

    @Override
    public void setVisible(View view, boolean value) {

    }

    @Override
    public void setEnabled(View view, boolean value) {

    }

    @Override
    public void setText(View view, String value) {

    }

    @Override
    public void setHint(View view, String value) {

    }

    @Override
    public void setBackgroundColor(View view, String value) {

    }

    @Override
    public void setRotation(View view, float value) {

    }

    @Override
    public void setAlpha(View view, float value) {

    }

    @Override
    public void setContentDescription(View view, String value) {

    }

    @Override
    public void reset(View view) {

    }

    @Override
    public void release3(View view) {

    }

    @Override
    public void recycle(View view) {

    }
}
