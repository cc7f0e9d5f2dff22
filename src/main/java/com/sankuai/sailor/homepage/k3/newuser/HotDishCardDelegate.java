/*
 * Card delegate that creates, binds and drives the lifecycle of the new-user hot-dish header card.
 * createView first tries to reuse a view that the panel provider already built, keyed by
 * getViewClass's simple name, and otherwise builds one with createItemView. Subclasses override
 * both methods so reuse and creation agree on the view type. Lifecycle calls are forwarded to the
 * view only when it is a NewUserHotDishView: attach registers listeners, detach pauses and destroy
 * releases.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.HashMap;

public class HotDishCardDelegate extends PuzzleCardDelegate<FlashNativeViewHolder> {
    /**
     * Last holder passed to bindComponent; onHolderDestroyed sets it to null.
     */
    public FlashNativeViewHolder holder;

    @Override // com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate
    public void onHolderDestroyed(FlashNativeViewHolder flashNativeViewHolder) {
        // Null holders and other view types are skipped, but the holder reference is cleared in
        // every case.
        if (flashNativeViewHolder != null && (flashNativeViewHolder.itemView instanceof NewUserHotDishView)) {
            ((NewUserHotDishView) flashNativeViewHolder.itemView).release();
        }
        this.holder = null;
    }

    @Override // com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate
    public void onHolderDetached(FlashNativeViewHolder flashNativeViewHolder) {
        View view;
        // Pausing on detach lets a view that is scrolled off-screen resume when onHolderAttached
        // registers its listeners again.
        if (flashNativeViewHolder != null && (view = flashNativeViewHolder.itemView) != null && (view instanceof NewUserHotDishView)) {
            ((NewUserHotDishView) view).pause();
        }
    }

    /**
     * Must match the card type in the data for this delegate to be chosen for a component.
     */
    @Override
    @NonNull
    public String getCardType() {
        return "native_sailor_c_home_page_header_new_user_hot_dish";
    }

    @Override
    @NonNull
    public String getCategory() {
        return "native";
    }

    /**
     * The extra map and registrar are not used; rendering depends only on the holder, component
     * and position.
     */
    @Override // com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate
    public void onRenderComponent(@NonNull FlashBaseViewHolder flashBaseViewHolder, Component component, HashMap hashMap, ViewHolderRegistrar viewHolderRegistrar, int i) {
        bindComponent((FlashNativeViewHolder) flashBaseViewHolder, component, i);
    }

    @Override // com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies k3HomeDependencies) {
        View view;
        System.currentTimeMillis();
        View view2;
        // Reuse a pre-created view when the flexbox render optimisation is on
        if (HomePageOptFlags.isFlexboxRenderOptEnabled(SecurityHelper.getContext()) && k3HomeDependencies != null) {
            // The lookup name comes from getViewClass, so a subclass that overrides it looks up
            // its own pre-built view.
            view = k3HomeDependencies.getPanelProvider().findViewByName(getViewClass().getSimpleName());
        } else {
            view = null;
        }
        // The fallback covers both a disabled flag and a provider that has no view under that
        // name.
        if (view == null) {
            view2 = createItemView(viewGroup.getContext());
        } else {
            view2 = view;
        }
        System.currentTimeMillis();
        return view2;
    }

    /**
     * Each attach registers listeners again; detach only pauses, so register and pause alternate
     * while the card scrolls.
     */
    @Override // com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate
    public void onHolderAttached(FlashNativeViewHolder flashNativeViewHolder) {
        View view;
        if (flashNativeViewHolder != null && (view = flashNativeViewHolder.itemView) != null && (view instanceof NewUserHotDishView)) {
            ((NewUserHotDishView) view).registerEventListener();
        }
    }

    public void bindComponent(@NonNull FlashNativeViewHolder flashNativeViewHolder, Component component, int i) {
        // The holder is recorded even when nothing is bound below.
        this.holder = flashNativeViewHolder;
        View view = flashNativeViewHolder.itemView;
        // With a null component or a foreign view, neither bindData nor render runs, so the card
        // keeps its previous content.
        if ((view instanceof NewUserHotDishView) && component != null) {
            NewUserHotDishView hotDishView = (NewUserHotDishView) view;
            String id = flashNativeViewHolder.getCardData().id;
            int defaultIndex = NewUserHotDishView.DEFAULT_INDEX;
            hotDishView.bindData(component);
            render(flashNativeViewHolder, i);
        }
    }

    /**
     * Overridable factory used only when no pre-built view was found.
     */
    public View createItemView(Context context) {
        return new NewUserHotDishView(context);
    }

    /**
     * Its simple name is the key for the pre-built view lookup in createView.
     */
    public Class getViewClass() {
        return NewUserHotDishView.class;
    }
}
