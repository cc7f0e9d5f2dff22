package com.sankuai.xm.imui.common.view.pulltorefresh.internal;

public class RefreshLayoutView {
    private android.graphics.drawable.Drawable backgroundDrawable;

    public void setBackgroundDrawable(android.graphics.drawable.Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }
}
