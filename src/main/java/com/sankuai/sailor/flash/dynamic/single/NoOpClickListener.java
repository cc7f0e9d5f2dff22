/*
 * Empty click handler; DynamicViewManager sets it so its container consumes taps.
 */
package com.sankuai.sailor.flash.dynamic.single;

import android.view.View;

/**
 * 空实现的点击监听 - 阻止事件穿透
 */
public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
