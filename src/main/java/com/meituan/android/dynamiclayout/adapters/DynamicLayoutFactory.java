/*
 * Builds a DynamicLayoutController whose image loader depends on whether a context is given, and
 * leaves the adapter, pike service and flash config unset.
 */
package com.meituan.android.dynamiclayout.adapters;

import android.content.Context;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;

public final class DynamicLayoutFactory {

    public static DynamicLayoutController create(final Context context) {
        final ImageLoader presenter;
        if (context == null) {
            // 如果原始 context 为空，意味着无法正常加载图片
            presenter = ImageLoader.NONE;
        } else {
            // Density is read once here and stays fixed for the presenter's lifetime.
            final float density = context.getResources().getDisplayMetrics().density;
            presenter = new DynamicImagePresenter(context, density);
        }

        // The builder receives the context even when it is null; only the image loader falls back.
        final DynamicLayoutController.Builder builder = new DynamicLayoutController.Builder(context);
        builder.setDataPresenter(presenter);
        builder.setAdapter(null);
        builder.setPikeService(null);
        builder.setFlashConfig(null);
        return builder.build();
    }
}
