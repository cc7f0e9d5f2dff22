package com.sankuai.waimai.machpro;

/**
 * A render listener that ignores both events; callers override the one they need.
 */
public class RenderListenerAdapter implements RenderListener {

    @Override
    public void onRenderCompleted() {
    }

    @Override
    public void onJsError(Throwable throwable) {
    }
}
