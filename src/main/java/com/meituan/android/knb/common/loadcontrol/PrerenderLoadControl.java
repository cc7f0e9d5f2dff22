/*
 * Wraps one page's prerender params, fixed at construction, and logs their url when the prerender
 * load is allowed.
 */
package com.meituan.android.knb.common.loadcontrol;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.prerender.PrerenderParams;

public final class PrerenderLoadControl {

    public final PrerenderParams prerenderController;

    public PrerenderLoadControl(PrerenderParams prerenderController) {
        this.prerenderController = prerenderController;
    }

    public final void logExecuteAllow() {
        KnbLog.i("knb_common", "KnbLoadControlUtils", "onExecuteAllow: prerender " + prerenderController.getUrl());
    }
}
