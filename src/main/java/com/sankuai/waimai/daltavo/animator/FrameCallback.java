package com.sankuai.waimai.daltavo.animator;

import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

/**
 * One requestAnimationFrame of a page: the JS function to call on the next frame under the id that
 * cancels it. The callback is cleared when the frame is cancelled.
 */
public final class FrameCallback {
    public final int id;
    public MPJSCallBack callback;

    public FrameCallback(int id, MPJSCallBack callback) {
        this.id = id;
        this.callback = callback;
    }
}
