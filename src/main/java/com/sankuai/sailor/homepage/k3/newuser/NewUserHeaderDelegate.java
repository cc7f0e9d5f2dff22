/*
 * Card delegate for the new-user header card, always backed by a fresh NewUserView. Holders are
 * cast to FlashNativeViewHolder without checks, so each lifecycle call needs a non-null native
 * holder. Attach registers listeners, detach pauses, destroy releases, and each applies only when
 * the item view is a NewUserView.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.HashMap;

/**
 * Extends the raw PuzzleCardDelegate, so the holder parameters are typed as FlashBaseViewHolder
 * and cast in each method.
 */
public final class NewUserHeaderDelegate extends PuzzleCardDelegate {
    @Override
    @NonNull
    public final String getCardType() {
        return "native_sailor_c_home_page_header_new_user";
    }

    @Override
    @NonNull
    public final String getCategory() {
        return "native";
    }

    /**
     * A null holder throws NullPointerException and a non-native holder throws ClassCastException;
     * there is no null guard here, unlike the hot-dish delegates.
     */
    @Override
    public final void onHolderAttached(FlashBaseViewHolder flashBaseViewHolder) {
        View view = ((FlashNativeViewHolder) flashBaseViewHolder).itemView;
        if (view instanceof NewUserView) {
            ((NewUserView) view).registerEventListener();
        }
    }

    /**
     * Unlike the hot-dish delegates, no holder reference is kept, so there is nothing to clear on
     * destroy.
     */
    @Override
    public final void onHolderDestroyed(FlashBaseViewHolder flashBaseViewHolder) {
        View view = ((FlashNativeViewHolder) flashBaseViewHolder).itemView;
        if (view instanceof NewUserView) {
            ((NewUserView) view).release();
        }
    }

    @Override
    public final void onHolderDetached(FlashBaseViewHolder flashBaseViewHolder) {
        View view = ((FlashNativeViewHolder) flashBaseViewHolder).itemView;
        if (view instanceof NewUserView) {
            ((NewUserView) view).pause();
        }
    }

    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder flashBaseViewHolder, Component component, HashMap hashMap, ViewHolderRegistrar viewHolderRegistrar, int i) {
        FlashNativeViewHolder flashNativeViewHolder = (FlashNativeViewHolder) flashBaseViewHolder;
        View view = flashNativeViewHolder.itemView;
        // Binding needs a non-null component; otherwise the view keeps its old data.
        if ((view instanceof NewUserView) && component != null) {
            ((NewUserView) view).bindData(component);
        }
        // Render runs even when nothing was bound, whereas the hot-dish delegates render only
        // after a successful bind.
        render(flashNativeViewHolder, i);
    }

    /**
     * No panel-provider reuse; the dependencies are ignored and a new view is built each time.
     */
    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies k3HomeDependencies) {
        return new NewUserView(viewGroup.getContext());
    }
}
