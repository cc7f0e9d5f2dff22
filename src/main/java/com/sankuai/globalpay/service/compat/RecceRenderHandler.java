/*
 * Serves two unrelated callbacks through two untyped fields. The RecceRootView/GPRecceController
 * constructor feeds onRenderFinished, and the PayVerifyState/PayVerifyHandler constructor feeds
 * onVerifyResult. Each method casts the fields to its own pair, so calling it on an instance built
 * by the other constructor throws ClassCastException.
 */
package com.sankuai.globalpay.service.compat;

import android.view.View;

import androidx.camera.core.k0;

import com.meituan.android.recce.views.RecceRenderEventHandler;
import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.meituan.tte.PayVerifyHandler;
import com.sankuai.meituan.tte.PayVerifyState;
import com.sankuai.meituan.tte.VerifyUtil;

public final class RecceRenderHandler implements RecceRenderEventHandler {
    public final Object target;
    public final Object owner;

    public RecceRenderHandler(RecceRootView target, GPRecceController owner) {
        this.target = target;
        this.owner = owner;
    }

    // Logs the result, reports a failed verification, then completes the request.
    public void onVerifyResult(Object obj) {
        // A null result throws NullPointerException when unboxed at the check. failed is set
        // before the listener runs, so the listener sees it, and complete runs on both outcomes.
        Boolean verified = (Boolean) obj;
        ((PayVerifyState) this.owner).logger.log("verify result: " + verified + ", " + VerifyUtil.describe(((PayVerifyHandler) this.target).payload));
        if (!verified) {
            ((PayVerifyHandler) this.target).failed = true;
            ((PayVerifyState) this.owner).listener.onVerifyFailed((PayVerifyHandler) this.target);
        }
        ((PayVerifyState) this.owner).complete((PayVerifyHandler) this.target);
    }

    @Override
    public final void onContentViewSizeChange(int i, int i2) {
    }

    @Override
    public final void onRenderFinished(String name) {
        View recceRootView = (RecceRootView) this.target;
        GPRecceController controller = (GPRecceController) this.owner;
        // View.post queues the k0 runnable on the view's UI thread, so it runs after this callback
        // returns, not inside it.
        recceRootView.post(new k0(controller, recceRootView, 2));
    }

    public RecceRenderHandler(PayVerifyState owner, PayVerifyHandler target) {
        this.owner = owner;
        this.target = target;
    }
}
