/*
 * Passes every "bottom-overlay-close-click" action from the dynamic layout to the object given at
 * construction by calling its run method.
 */
package com.sankuai.sailor.homepage.k3.bottomoverlay;

import androidx.camera.video.internal.audio.r;

import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

public final class CloseClickHandler extends ActionSubscriber {
    public final r action;

    public CloseClickHandler(r action) {
        super("bottom-overlay-close-click");
        this.action = action;
    }

    // 处理关闭事件
    @Override
    public final void onEvent(Event2 event) {
        action.run();
    }
}
