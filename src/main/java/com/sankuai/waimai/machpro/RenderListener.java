package com.sankuai.waimai.machpro;

/**
 * Told when a page has rendered and when its JS fails.
 */
public interface RenderListener {

    void onRenderCompleted();

    void onJsError(Throwable throwable);
}
