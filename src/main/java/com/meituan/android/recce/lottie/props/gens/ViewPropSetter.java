/*
 * Callback interface through which property handlers write view attributes; it is generic over the
 * view type it acts on, and handlers such as EmptyPageProp call it with the view being updated.
 */
package com.meituan.android.recce.lottie.props.gens;

import android.view.View;

/**
 * 视图属性设置回调。
 */
public interface ViewPropSetter<T extends View> {
    void setAlpha(T view, float alpha);

    void setText(T view, String text);

    void setRotation(T view, float rotation);

    void reset(T view);

    void recycle(T rootView);

    void setVisible(T view, boolean visible);

    void setHint(T view, String hint);

    /**
     * Unlike the other methods, release3 takes a plain View rather than T.
     */
    void release3(View view);

    void setContentDescription(T view, String desc);

    void setEnabled(T view, boolean enabled);

    void setBackgroundColor(T view, String argb);
}
