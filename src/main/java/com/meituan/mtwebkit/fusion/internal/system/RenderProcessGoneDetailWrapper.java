/*
 * Presents a platform RenderProcessGoneDetail as an MTRenderProcessGoneDetail, forwarding whether
 * the renderer crashed and its priority at exit. WebConverter builds it from an API 26 method, the
 * level the platform type requires.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.RenderProcessGoneDetail;

import com.meituan.mtwebkit.MTRenderProcessGoneDetail;

public final class RenderProcessGoneDetailWrapper extends MTRenderProcessGoneDetail {
    public final RenderProcessGoneDetail detail;
    public RenderProcessGoneDetailWrapper(RenderProcessGoneDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final boolean didCrash() {
        return this.detail.didCrash();
    }

    @Override
    public final int rendererPriorityAtExit() {
        return this.detail.rendererPriorityAtExit();
    }
}
