/*
 * Interface a host implements to render components and load drawables for the dynamic layout;
 * bindComponent and loadDrawable have no default bodies. renderWithContext forwards to
 * renderComponent, whose default body does nothing, so forwarding has an effect only when
 * renderComponent is overridden. onPreload is an optional no-op hook.
 */
package com.meituan.android.dynamiclayout.vdom.service;

import android.content.Context;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.sankuai.litho.drawable.DynamicImageDrawable;

import java.util.HashMap;

public interface ComponentRenderer extends ImageLoader {

    /**
     * 以 ComponentContext 调用 renderComponent，url 不参与渲染
     */
    default void renderWithContext(String url, Context context, String component, int width, int height, boolean fixDensity, DynamicImageDrawable.LoadCallback callback) {
        // The cast requires the passed Context to be a ComponentContext at runtime; otherwise it
        // throws ClassCastException.
        renderComponent((ComponentContext) context, component, width, height, fixDensity, callback);
    }

    default void onPreload(String template, int jsPrefetched, int templateDownloaded, HashMap preloadData) {}

    void bindComponent(ComponentContext context, String component, int width, int height);

    default void renderComponent(ComponentContext context, String component, int width, int height, boolean fixDensity, DynamicImageDrawable.LoadCallback callback) {

    }

    void loadDrawable(Context context, String url, int targetWidth, int targetHeight, DynamicImageDrawable.LoadCallback callback);
}
