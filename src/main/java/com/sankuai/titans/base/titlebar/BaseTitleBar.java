/*
 * Builds a fixed-height horizontal title bar: four square buttons whose side equals the bar's
 * height, and the title taking the width left between them. The views are added in order LL, LR,
 * title, RL, RR, which fixes their positions left to right. The fields are public so that code
 * elsewhere can reach the views directly; page-added elements are inserted just before mButtonRL
 * by index.
 */
package com.sankuai.titans.base.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;

/**
 * The container's title bar: two buttons on each side (LL, LR on the left, RL, RR on the right)
 * and the title between them. LL is the back button; the close button stands at LR.
 */
public class BaseTitleBar extends LinearLayout implements ITitleBar {

    private static final int HEIGHT_DP = 48;

    public final ComplexButton mButtonLL;
    public final ComplexButton mButtonLR;
    public final ComplexButton mButtonRL;
    public final ComplexButton mButtonRR;
    public final TitleContent mTitleContent;

    public BaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 48dp to pixels, for example 144 px at density 3.0, and uses that for both the
        // bar's height and each button's width.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, getResources().getDisplayMetrics()));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mButtonLL = new ComplexButton(context);
        mButtonLL.setText("\u2190");
        mButtonLR = new ComplexButton(context);
        mButtonLR.setText("\u00d7");
        // The close button starts GONE, so it takes no width and the title widens until
        // setTitleBarBtnCloseShow(true).
        mButtonLR.setVisibility(View.GONE);
        mTitleContent = new TitleContent(context);
        mButtonRL = new ComplexButton(context);
        mButtonRR = new ComplexButton(context);
        // Each later button gets its own copy of these params, so no two views share one
        // LayoutParams object.
        LayoutParams button = new LayoutParams(height, LayoutParams.MATCH_PARENT);
        addView(mButtonLL, button);
        addView(mButtonLR, new LayoutParams(button));
        // Width 0 with weight 1 gives the title all width the buttons leave over.
        addView(mTitleContent, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mButtonRL, new LayoutParams(button));
        addView(mButtonRR, new LayoutParams(button));
    }

    public ITitleBarButton getTitleLLBtn() {
        return mButtonLL;
    }

    public ITitleBarButton getTitleLRBtn() {
        return mButtonLR;
    }

    public ITitleBarButton getTitleRLBtn() {
        return mButtonRL;
    }

    public ITitleBarButton getTitleRRBtn() {
        return mButtonRR;
    }

    public TitleContent getTitleContent() {
        return mTitleContent;
    }

    /** Shows or hides the close button beside back. */
    public void setTitleBarBtnCloseShow(boolean show) {
        mButtonLR.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitleText(CharSequence title) {
        mTitleContent.setTitleText(title);
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        mButtonLL.setOnClickListener(listener);
    }
}
