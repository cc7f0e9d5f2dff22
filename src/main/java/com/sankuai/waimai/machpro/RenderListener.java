package com.sankuai.waimai.machpro;

/**
 * Told when a page first lays out, when it has rendered and when its JS fails.
 */
public interface RenderListener {

    void onFirstLayoutCompleted();

    void onRenderCompleted();

    void onJsError(Throwable throwable);
}
