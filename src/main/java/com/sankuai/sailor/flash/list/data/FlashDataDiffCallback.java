/*
 * Compares an old and a new card list for DiffUtil. Two items are the same when they are one
 * reference or share id and type. The optional ItemComparator acts only as a fallback. Contents
 * are the same when type and each compared payload field are equal. FlashDataStore.dispatchDiff
 * builds this with the previous visible list and the rebuilt flat list.
 */
package com.sankuai.sailor.flash.list.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;


import java.util.ArrayList;
import java.util.Objects;

/** 基于引用相等 + id/type 的 DiffUtil 回调，供 {@link FlashDataStore} 计算增量更新 */
public class FlashDataDiffCallback extends DiffUtil.Callback {
    public final ArrayList<FlashData> oldList;
    public final ArrayList<FlashData> newList;
    @Nullable public final ItemComparator itemComparator;

    public FlashDataDiffCallback(@NonNull ArrayList<FlashData> oldList,
                                 @NonNull ArrayList<FlashData> newList,
                                 @Nullable ItemComparator itemComparator) {
        this.oldList = oldList;
        this.newList = newList;
        this.itemComparator = itemComparator;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        FlashData oldItem = oldList.get(oldItemPosition);
        FlashData newItem = newList.get(newItemPosition);
        // A null entry matches only another null through the reference check. For example, old id
        // "a"/type "x" and new id "a"/type "x" are the same item even when they are distinct
        // objects.
        boolean flag = (oldItem == newItem)
                || (oldItem != null && newItem != null
                && oldItem.getType() != null
                && TextUtils.equals(oldItem.getId(), newItem.getId())
                && TextUtils.equals(oldItem.getType(), newItem.getType()));
        // The comparator is asked only after the built-in rule fails, so it can add matches but
        // can never reject a pair the rule accepted.
        if (!flag && itemComparator != null) {
            flag = itemComparator.isSameItem(oldItem, newItem);
        }
        return flag;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FlashData oldItem = oldList.get(oldItemPosition);
        FlashData newItem = newList.get(newItemPosition);
        if (oldItem == newItem) {
            return true;
        }
        // Id and subType are not checked here, because DiffUtil asks this only for pairs that
        // areItemsTheSame accepted. Extras, tag, feedSlotInfo and the timestamps are ignored, so
        // changing only those produces no change payload.
        return oldItem != null && newItem != null
                && TextUtils.equals(oldItem.getType(), newItem.getType())
                && Objects.equals(oldItem.getBusinessData(), newItem.getBusinessData())
                && Objects.equals(oldItem.getDynamicLayoutData(), newItem.getDynamicLayoutData())
                && Objects.equals(oldItem.getDaltaVoData(), newItem.getDaltaVoData())
                && Objects.equals(oldItem.attributes, newItem.attributes)
                && Objects.equals(oldItem.layoutInfo, newItem.layoutInfo)
                && Objects.equals(oldItem.featureInfo, newItem.featureInfo);
    }
}
