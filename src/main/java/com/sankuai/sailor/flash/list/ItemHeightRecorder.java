/*
 * Caches per-position height, margins and card type in a SparseArray and derives pixel offsets
 * from them. updateItemHeight writes or refreshes an entry and tells the attached fragment only
 * when something actually changed. getItemOffset sums the heights of all earlier positions, which
 * FlashScrollListener uses to rebuild the list's scroll distance.
 */
package com.sankuai.sailor.flash.list;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sankuai.sailor.flash.FlashBaseListFragment;

import java.util.Objects;

/**
 * 记录列表各个 item 的高度。
 */
public final class ItemHeightRecorder {
    /**
     * Keyed by adapter position; removing an entry does not shift later keys, so callers must keep
     * positions consistent with the adapter.
     */
    public final SparseArray<ItemHeight> heightCache = new SparseArray<>();
    /**
     * Receives onHeightChanged after a real change; while null, updates are stored silently.
     */
    public FlashBaseListFragment fragment;

    public final ItemHeight getItemHeight(int position) {
        return heightCache.get(position);
    }

    /**
     * Linear in position, and margins are not included. Missing entries count as 0. Example:
     * heights {0:100, 2:50} with position 3 give 100 + 0 + 50 = 150. Position 0 or any negative
     * value gives 0.
     */
    public final int getItemOffset(int position) {
        if (position <= 0) {
            return 0;
        } else {
            int res = 0;
            for (int i = 0; i < position; ++i) {
                ItemHeight itemHeight = heightCache.get(i);
                res += itemHeight == null ? 0 : itemHeight.height;
            }
            return res;
        }
    }

    public final void removeItemHeight(int position) {
        heightCache.remove(position);
    }

    public interface HeightChangeListener {
        void onHeightChanged();
    }

    public final void setFragment(FlashBaseListFragment fragment) {
        this.fragment = fragment;
    }

    public final int getMarginTop(int position) {
        ItemHeight heightInfo = heightCache.get(position);
        return heightInfo == null ? 0 : heightInfo.marginTop;
    }

    public final void updateItemHeight(int position, int height, int marginTop, int marginBottom, String cardType) {
        boolean isChanged = true;
        ItemHeight itemCacheInfo = heightCache.get(position);
        if (itemCacheInfo != null) {
            // An entry counts as unchanged only when the height, both margins and the card type
            // all match; TextUtils.equals treats two nulls as equal.
            if (itemCacheInfo.height == height && itemCacheInfo.marginTop == marginTop && itemCacheInfo.marginBottom == marginBottom && TextUtils.equals(cardType, itemCacheInfo.cardType)) {
                isChanged = false;
            }
            // The cached object is mutated in place, so any ItemHeight reference obtained from
            // getItemHeight sees the new values.
            itemCacheInfo.position = position;
            itemCacheInfo.height = height;
            itemCacheInfo.marginTop = marginTop;
            itemCacheInfo.marginBottom = marginBottom;
            itemCacheInfo.cardType = cardType;
        } else {
            ItemHeight itemHeight = new ItemHeight();
            itemHeight.position = position;
            itemHeight.height = height;
            itemHeight.marginTop = marginTop;
            itemHeight.marginBottom = marginBottom;
            itemHeight.cardType = cardType;
            heightCache.put(position, itemHeight);
        }
        // A first-time entry always counts as a change and triggers the callback.
        if (fragment != null && isChanged) {
            fragment.onHeightChanged();
        }
    }

    /**
     * item的高度信息
     */
    public final class ItemHeight {
        /**
         * Mirrors the cache key and is rewritten on every update.
         */
        public int position;
        public int height;
        public int marginTop;
        public int marginBottom;
        public String cardType;

        @Override
        public final boolean equals(Object o) {
            // Requires an exact class match. All five fields take part, matching the fields hashed
            // in hashCode.
            if (o != null && ItemHeight.class == o.getClass()) {
                ItemHeight that = (ItemHeight) o;
                return position == that.position &&
                        height == that.height &&
                        marginTop == that.marginTop &&
                        marginBottom == that.marginBottom &&
                        Objects.equals(cardType, that.cardType);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(position, height, marginTop, marginBottom, cardType);
        }

        @Override
        public final String toString() {
            return android.support.v4.media.c.a(new StringBuilder("ItemHeight{position=").append(position)
                    .append(", height=").append(height)
                    .append(", marginTop=").append(marginTop)
                    .append(", marginBottom=").append(marginBottom)
                    .append(", cardType='"), cardType, "");
        }
    }
}
