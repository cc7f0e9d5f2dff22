/*
 * Maps a card id to a wrapper that holds the card's data, its content view, its view holder,
 * whether it is pinned and whether it is due for removal. The sticky helper looks wrappers up by
 * id to build its boxes and flips the sticking flag. Removal takes two steps: markRemoved flags
 * entries, and removeMarkedWrappers deletes every flagged entry in one pass.
 */
package com.sankuai.sailor.flash.list.sticky;

import android.view.View;

import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StickyViewCache {

    public final HashMap<String, StickyViewWrapper> wrappers = new HashMap<>();

    /**
     * Unknown keys are ignored; only an existing wrapper gets the new holder.
     */
    public final void setHolder(String key, FlashBaseViewHolder holder) {
        StickyViewWrapper wrapper = this.wrappers.get(key);
        if (wrapper == null) {
            return;
        }

        wrapper.holder = holder;
    }

    public final boolean containsWrapper(String key) {
        return wrappers.containsKey(key);
    }

    /**
     * Returns null for a missing key as well as for a wrapper without a view.
     */
    public final View getContentView(String key) {
        StickyViewWrapper wrapper = this.wrappers.get(key);
        View view = wrapper != null ? wrapper.getContentView() : null;
        return view;
    }

    public final StickyViewWrapper getWrapper(String key) {
        StickyViewWrapper wrapper = this.wrappers.get(key);
        return wrapper;
    }

    /**
     * Returns false for a missing key.
     */
    public final boolean isSticking(String key) {
        StickyViewWrapper wrapper = this.wrappers.get(key);
        boolean flag = wrapper != null && wrapper.isSticking();
        return flag;
    }

    public final void markRemoved(String key) {
        StickyViewWrapper wrapper = this.wrappers.get(key);
        if (wrapper == null) {
            return;
        }

        wrapper.willBeRemoved = true;
    }

    /**
     * Always stores a new wrapper, so an existing entry under the same key is replaced and its
     * sticking and removal flags reset to false.
     */
    public final void putWrapper(String key, FlashData flashData, View view, FlashBaseViewHolder flashBaseViewHolder) {
        StickyViewWrapper wrapper = new StickyViewWrapper();
        wrapper.data = flashData;
        wrapper.contentView = view;
        wrapper.holder = flashBaseViewHolder;
        this.wrappers.put(key, wrapper);
    }

    public final void removeMarkedWrappers() {
        // Removal goes through the iterator so entries can be deleted while the map is being
        // iterated.
        Iterator<Map.Entry<String, StickyViewWrapper>> iterator = this.wrappers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, StickyViewWrapper> next = iterator.next();
            StickyViewWrapper value = next.getValue();
            if (value.willBeRemoved) {
                iterator.remove();
            }
        }
    }

    /**
     * The sticky helper sets sticking on attach and detach. markRemoved sets willBeRemoved, and
     * removeMarkedWrappers acts on it.
     */
    public static final class StickyViewWrapper {

        public FlashData data;
        public View contentView;
        public FlashBaseViewHolder holder;

        public boolean sticking;
        public boolean willBeRemoved;

        public final View getContentView() {
            return contentView;
        }

        public final FlashData getData() {
            return data;
        }

        public final FlashBaseViewHolder getHolder() {
            return holder;
        }

        public final boolean isSticking() {
            return sticking;
        }

        public final void setSticking(boolean sticking) {
            this.sticking = sticking;
        }

        @Override
        public String toString() {
            return "StickyViewWrapper{" +
                    "data=" + data +
                    ", contentView=" + contentView +
                    ", holder=" + holder +
                    ", isSticking=" + sticking +
                    ", willBeRemoved=" + willBeRemoved +
                    '}';
        }
    }

}
