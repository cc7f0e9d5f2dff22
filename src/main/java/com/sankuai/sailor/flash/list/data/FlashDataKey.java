/*
 * A value key for a card's view type, made from type, subType and cardCategory. FlashDataStore
 * gives each distinct key an integer through its indexCache and looks it up in both directions.
 */
package com.sankuai.sailor.flash.list.data;

import android.text.TextUtils;

import com.sankuai.sailor.flash.list.card.CardCategory;

import java.util.Objects;

public final class FlashDataKey {
    public final String type;
    public final String subType;
    public final @CardCategory String cardCategory;

    public FlashDataKey(String type, String subType, @CardCategory String cardCategory) {
        this.type = type;
        this.subType = subType;
        this.cardCategory = cardCategory;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class. TextUtils.equals treats two nulls as equal and
        // Objects.hash accepts nulls, so keys with null parts stay consistent between equals and
        // hashCode.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FlashDataKey that = (FlashDataKey) obj;
        return TextUtils.equals(type, that.type) && TextUtils.equals(subType, that.subType) && TextUtils.equals(cardCategory, that.cardCategory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, subType, cardCategory);
    }
}
