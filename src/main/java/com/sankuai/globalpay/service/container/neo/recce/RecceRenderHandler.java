/*
 * Receives render events from a Recce view and forwards them to the owning RecceWebCompatImpl.
 * Size changes go to the container callback; a finished render is reported as status 200 or 500
 * and then reveals the root view on the UI queue.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import android.text.TextUtils;
import android.view.View;

import com.meituan.android.recce.views.RecceRenderEventHandler;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;

public final class RecceRenderHandler implements RecceRenderEventHandler {
    public final RecceWebCompatImpl compat;

    public RecceRenderHandler(RecceWebCompatImpl recceWebCompatImpl) {
        this.compat = recceWebCompatImpl;
    }

    @Override // com.meituan.android.recce.views.RecceRenderEventHandler
    public final void onContentViewSizeChange(int i, int i2) {
        ((CompatContainerCallback) this.compat.context.getContainerToken()).postToView(i, i2);
    }

    @Override // com.meituan.android.recce.views.RecceRenderEventHandler
    public final void onRenderFinished(String str) {
        RecceWebCompatImpl recceWebCompatImpl = this.compat;
        if (recceWebCompatImpl.configuration != null) {
            // Only a message starting with "success" counts as success, e.g. "success:ok" yields
            // 200; null, empty or "fail" yields 500.
            if (!TextUtils.isEmpty(str) && str.startsWith("success")) {
                recceWebCompatImpl.configuration.c(200, str);
            } else {
                if (str == null) {
                    str = "";
                }
                recceWebCompatImpl.configuration.c(500, str);
            }
        }
        View view = recceWebCompatImpl.rootView;
        if (view == null) {
            return;
        }
        // Posting defers the reveal to the view's message queue; DeferredActionRunnable mode 0
        // checks rootView again when it runs.
        view.post(new DeferredActionRunnable(this, 0));
    }
}
