/*
 * Constructing an instance binds it to the given view holder in a HolderDataRegistry; the object
 * keeps no state of its own.
 */
package com.sankuai.sailor.flash.list;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.utils.HolderDataRegistry;

public final class ViewHolderRegistrar {
    public ViewHolderRegistrar(HolderDataRegistry<String, Object> Registry, @NonNull FlashBaseViewHolder flashBaseViewHolder) {
        Registry.bind(flashBaseViewHolder, this);
    }
}
