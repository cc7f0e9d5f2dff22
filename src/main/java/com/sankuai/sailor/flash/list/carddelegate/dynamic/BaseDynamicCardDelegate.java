/*
 * Supplies the shared base for dynamic cards. Every card gets a full-width, wrap-content
 * FrameLayout as its item view. Rendering narrows the holder to FlashDLViewHolder and passes it,
 * with the component, to bindComponent. Subclasses in this package override getCardType with their
 * own type strings.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.HashMap;

/**
 * 动态组件通用子类
 */
public class BaseDynamicCardDelegate extends DynamicCardDelegate {

    @NonNull
    @Override
    public String getCardType() {
        return "dynamic_layout_common";
    }

    /**
     * Final, so every subclass gets the same empty container: its width follows the parent and its
     * height follows its content.
     */
    @Override
    public final View createView(@NonNull ViewGroup parent, K3HomeDependencies context) {
        Context ctx = parent.getContext();
        FrameLayout layout = new FrameLayout(ctx);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onRenderComponent(@NonNull FlashBaseViewHolder flashViewHolder,
                                     Component comp,
                                     HashMap adapterMap,
                                     ViewHolderRegistrar viewHolderRegistrar,
                                     int vhPosition) {
        // The cast throws ClassCastException if the holder is not a FlashDLViewHolder, so this
        // delegate must only be paired with such holders.
        bindComponent((FlashDLViewHolder) flashViewHolder, comp);
    }

    /**
     * Does nothing here, so onRenderComponent has no visible effect unless a subclass overrides
     * this.
     */
    public void bindComponent(@NonNull FlashDLViewHolder dlViewHolder, Component comp) {

    }
}
