/*
 * Supplies the native_load_more row. createView inflates item_laod_more, and bind only narrows the
 * holder type before passing everything to the base delegate.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.BaseCardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

public final class LoadMoreDelegate extends BaseCardDelegate {
    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // view itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(HomepageLayoutIds.item_laod_more, viewGroup, false);
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "native_load_more";
    }

    @Override
    public final void bind(@NonNull FlashBaseViewHolder baseViewHolder, @NonNull FlashData data, int position,
                           ViewHolderRegistrar registrar) {
        // The cast throws ClassCastException for any holder that is not a FlashNativeViewHolder.
        // Otherwise binding is exactly the base class behaviour.
        super.bind((FlashNativeViewHolder) baseViewHolder, data, position, registrar);
    }

    @NonNull
    @Override
    public final String getCategory() {
        return "native";
    }
}
