package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Told when the first screen of a page has finished rendering.
 */
public interface FFPRenderEndListener {

    void onFFPRenderEnd(@NonNull IRenderEndEvent event);

    /**
     * The page whose first screen is done, and when.
     */
    interface IRenderEndEvent {
        Activity activity();

        String pageName();

        long endMs();
    }
}
