/*
 * Shows a loading skeleton card in the list. createView builds a full-width SkeletonLoadingView
 * whose height is computed from the context, and the animation is started when the holder attaches
 * and stopped when it detaches.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.list.carddelegate.BaseCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;

/**
 * 骨架Card Delegate，使用 SkeletonLoadingView 展示加载骨架
 */
public final class SkeletonCardDelegate extends BaseCardDelegate {

    @NonNull
    @Override
    public String getCardType() {
        return "native_feed_loading";
    }

    @NonNull
    @Override
    public String getCategory() {
        return "native";
    }

    @Override
    public View createView(@NonNull ViewGroup parent, K3HomeDependencies dependencies) {
        Context context = parent.getContext();

        // 创建 SkeletonLoadingView
        SkeletonLoadingView skeletonView = new SkeletonLoadingView(context);
        // 设置骨架样式
        skeletonView.setStyle(2);

        // Full width, with a height computed by calculateSkeletonHeight each time a view is
        // created.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                calculateSkeletonHeight(context)
        );
        skeletonView.setLayoutParams(params);

        return skeletonView;
    }

    @Override
    public void onHolderAttached(FlashBaseViewHolder holder) {
        // The instanceof check makes this a no-op when the item view is not a SkeletonLoadingView.
        View itemView = ((FlashNativeViewHolder) holder).itemView;
        if (itemView instanceof SkeletonLoadingView) {
            ((SkeletonLoadingView) itemView).startAnimation();
        }
    }

    @Override
    public void onHolderDetached(FlashBaseViewHolder holder) {
        // Pairs with startAnimation in onHolderAttached, so the animation only runs while the card is
        // on screen.
        View itemView = ((FlashNativeViewHolder) holder).itemView;
        if (itemView instanceof SkeletonLoadingView) {
            ((SkeletonLoadingView) itemView).stopAnimation();
        }
    }

    /**
     * 计算骨架屏高度
     */
    private static int calculateSkeletonHeight(Context context) {
        // Subtracts three values from c1.d(context), one of them derived from 75.0f, and uses the
        // result as the height in pixels of the layout params.
        return c1.d(context) - c1.b(context, 75.0f) - c1.c(context)
                - c1.f(context);
    }
}
