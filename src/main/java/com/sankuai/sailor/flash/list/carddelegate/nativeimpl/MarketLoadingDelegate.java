/*
 * Shows a SkeletonLoadingView for the native_market_loading card and ties its animation to the
 * holder's attach and detach callbacks. The view is created in code and no data is bound to it
 * here, so only those two lifecycle calls change it.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.carddelegate.BaseCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.widget.SkeletonLoadingView;

public final class MarketLoadingDelegate extends BaseCardDelegate {
    @NonNull
    @Override
    public final String getCardType() {
        return "native_market_loading";
    }

    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        Context context = viewGroup.getContext();
        View view = new SkeletonLoadingView(context);
        // Both dimensions are MATCH_PARENT, so the skeleton fills its parent in both directions
        // instead of sizing to its content.
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
        return view;
    }

    @NonNull
    @Override
    public final String getCategory() {
        return "native";
    }

    /**
     * Animation starts when the row is about to be shown and stops in onHolderDetached. This keeps
     * the two calls paired for each display.
     */
    @Override
    public final void onHolderAttached(FlashBaseViewHolder baseViewHolder) {
        View view = ((FlashNativeViewHolder) baseViewHolder).itemView;
        // An itemView of any other class is ignored, so neither start nor stop is ever called on
        // it.
        if (view instanceof SkeletonLoadingView) {
            ((SkeletonLoadingView) view).startAnimation();
        }
    }

    @Override
    public final void onHolderDetached(FlashBaseViewHolder baseViewHolder) {
        View view = ((FlashNativeViewHolder) baseViewHolder).itemView;
        // This is the same type guard as on attach, so a stop is issued only for views that could
        // have been started.
        if (view instanceof SkeletonLoadingView) {
            ((SkeletonLoadingView) view).stopAnimation();
        }
    }
}
