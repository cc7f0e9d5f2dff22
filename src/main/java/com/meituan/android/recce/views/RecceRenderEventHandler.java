package com.meituan.android.recce.views;

/**
 * Told by a Recce root view when its content changes size and when its first render ends (with
 * the render's result text, "success..." when it succeeded).
 */
public interface RecceRenderEventHandler {

    void onContentViewSizeChange(int width, int height);

    void onRenderFinished(String result);
}
