package com.sankuai.waimai.machpro;

/**
 * A render listener that ignores every event; callers override the one they need.
 */
public class RenderListenerAdapter implements RenderListener {

    @Override
    public void onFirstLayoutCompleted() {
    }

    @Override
    public void onRenderCompleted() {
    }

    @Override
    public void onJsError(Throwable throwable) {
    }
}
