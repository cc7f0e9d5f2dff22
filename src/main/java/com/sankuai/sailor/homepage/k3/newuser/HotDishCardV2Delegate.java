/*
 * Variant of the hot-dish card delegate for a separate v2 card type, built on
 * NewUserHotDishV2View. It overrides createItemView and getViewClass, so createView looks up and
 * creates the v2 view. Lifecycle methods call the superclass first, then apply the v2-specific
 * check.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;

import java.util.HashMap;

/**
 * NewUserHotDishV2View is assigned to a NewUserHotDishView variable in bindComponent, so it is a
 * subtype, and the superclass instanceof checks also match it.
 */
public final class HotDishCardV2Delegate extends HotDishCardDelegate {
    @Override
    public final void onHolderDestroyed(FlashNativeViewHolder flashNativeViewHolder) {
        // The super call already releases the view when it is a NewUserHotDishView, which includes
        // v2 views, so release runs there and again below.
        super.onHolderDestroyed(flashNativeViewHolder);
        if (flashNativeViewHolder != null) {
            View view = flashNativeViewHolder.itemView;
            if (view instanceof NewUserHotDishV2View) {
                ((NewUserHotDishV2View) view).release();
            }
        }
        // Repeats the clearing that the super call already did.
        this.holder = null;
    }

    @Override
    public final void onHolderDetached(FlashNativeViewHolder flashNativeViewHolder) {
        // As with destroy, a v2 view is paused in the super call and then again here.
        super.onHolderDetached(flashNativeViewHolder);
        if (flashNativeViewHolder != null) {
            View view = flashNativeViewHolder.itemView;
            if (view instanceof NewUserHotDishV2View) {
                ((NewUserHotDishV2View) view).pause();
            }
        }
    }

    /**
     * The "_v2" suffix keeps this delegate separate from the base card type.
     */
    @Override
    @NonNull
    public final String getCardType() {
        return "native_sailor_c_home_page_header_new_user_hot_dish_v2";
    }

    @Override
    @NonNull
    public final String getCategory() {
        return "native";
    }

    /**
     * Overridden only to call the final v2 bindComponent; the map and registrar are ignored as in
     * the base class.
     */
    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder flashBaseViewHolder, Component component, HashMap hashMap, ViewHolderRegistrar viewHolderRegistrar, int i) {
        bindComponent((FlashNativeViewHolder) flashBaseViewHolder, component, i);
    }

    @Override
    public final void onHolderAttached(FlashNativeViewHolder flashNativeViewHolder) {
        // Registration happens in the super call and again here for v2 views.
        super.onHolderAttached(flashNativeViewHolder);
        if (flashNativeViewHolder != null) {
            View view = flashNativeViewHolder.itemView;
            if (view instanceof NewUserHotDishV2View) {
                ((NewUserHotDishV2View) view).registerEventListener();
            }
        }
    }

    @Override
    public final void bindComponent(@NonNull FlashNativeViewHolder flashNativeViewHolder, Component component, int i) {
        this.holder = flashNativeViewHolder;
        View view = flashNativeViewHolder.itemView;
        // A plain NewUserHotDishView is not bound by this delegate, even though the base class
        // would bind it.
        if ((view instanceof NewUserHotDishV2View) && component != null) {
            NewUserHotDishView hotDishView = (NewUserHotDishV2View) view;
            String id = flashNativeViewHolder.getCardData().id;
            int defaultIndex = NewUserHotDishView.DEFAULT_INDEX;
            hotDishView.bindData(component);
            render(flashNativeViewHolder, i);
        }
    }

    /**
     * Used by the inherited createView when no pre-built view named "NewUserHotDishV2View" is
     * available.
     */
    @Override
    public final View createItemView(Context context) {
        return new NewUserHotDishV2View(context);
    }

    @Override
    public final Class getViewClass() {
        return NewUserHotDishV2View.class;
    }
}
