/*
 * Records which registrar is bound to each view holder, in a HashMap keyed by holder. bind
 * replaces any earlier registrar for the same holder, and entries stay until unbind removes them.
 */
package com.sankuai.sailor.flash.utils;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

import java.util.HashMap;

/**
 * ViewHolder数据储存注册
 */
public final class HolderDataRegistry<K, V> {

    public final HashMap<FlashBaseViewHolder, ViewHolderRegistrar> holderDataMap;

    public HolderDataRegistry() {
        new HashMap<>();
        holderDataMap = new HashMap<>();
    }

    public final void bind(FlashBaseViewHolder holder, ViewHolderRegistrar registrar) {
        holderDataMap.put(holder, registrar);
    }

    public final void unbind(FlashBaseViewHolder holder) {
        holderDataMap.remove(holder);
    }
}
