/*
 * Holds one list card: a fixed id, type, subType and business payload, plus mutable fields that
 * describe how the card renders. The three static factories set cardCategory, and the dynamic and
 * DaltaVo factories also attach their wrapper; the plain constructor leaves cardCategory null.
 * FlashDataDiffCallback reads id, type, businessData, both wrappers, attributes, layoutInfo and
 * featureInfo to decide sameness and content equality. FlashDataStore builds view-type keys from
 * type, subType and cardCategory.
 */
package com.sankuai.sailor.flash.list.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.flash.list.card.CardCategory;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.utils.HolderDataRegistry;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/** 卡片数据容器，持有类型、业务数据、动态布局/DaltaVo 包装以及扩展字段 */
public final class FlashData {
    /**
     * Not compared by FlashDataDiffCallback, so a change made only here triggers no content
     * update.
     */
    public final @NonNull HolderDataRegistry<String, Object> extras = new HolderDataRegistry<>();
    @Nullable public LayoutMargin layoutInfo;    // 布局信息
    @Nullable public StickyConfig featureInfo; // 特性信息
    public long createdAt;
    public long updatedAt;

    public final @NonNull String id;
    public final @NonNull String type;
    public final @NonNull String subType;
    public final @NonNull Object businessData;
    /**
     * Part of FlashDataKey. Two cards with equal type and subType but different categories
     * therefore get different view types.
     */
    public @CardCategory String cardCategory;
    public @Nullable String tag;
    public @Nullable DynamicItemData dynamicLayoutData;
    public @Nullable OperationHeaderData daltaVoData;
    public @Nullable FeedSlotItem feedSlotInfo;
    /**
     * Compared as a whole map in areContentsTheSame, so adding, removing or changing any entry
     * marks the card's content as changed.
     */
    public final HashMap<String, Object> attributes = new HashMap<>();

    /**
     * 基础构造函数
     * @param id 卡片唯一标识
     * @param businessData 业务数据
     * @param type 卡片类型
     * @param subType 卡片子类型
     */
    public FlashData(@NonNull String id, @NonNull Object businessData, @NonNull String type, @NonNull String subType) {
        // cardCategory stays null here; only the factory methods fill it in.
        this.id = id;
        this.type = type;
        this.subType = subType;
        this.businessData = businessData;
    }

    /**
     * 创建动态卡片
     */
    @NonNull
    public static FlashData createDynamicLayout(@NonNull String id, @NonNull String type, @NonNull Component businessData,
                                                @NonNull String subType,
                                                @Nullable String cardName, @Nullable String cardUrl, @Nullable String extraUrl,
                                                @Nullable JSONObject data, boolean isBackground, boolean isBigCard) {
        FlashData item = new FlashData(id, businessData, type, subType);
        // A fresh random UUID is passed on every call, so two cards built from identical inputs
        // still carry different values inside their DynamicItemData.
        item.dynamicLayoutData = new DynamicItemData(subType, cardName, cardUrl, extraUrl, data, UUID.randomUUID().toString(), isBackground, isBigCard);
        item.cardCategory = "dynamic_layout";
        return item;
    }

    /**
     * 创建MachPro卡片
     * 固定参数：id = "market_mach_pro", type = "mach_pro_common", subType = "mach_pro_sailor_c_home_operation_header"
     */
    @NonNull
    public static FlashData createDaltaVo(@NonNull Object businessData, @Nullable MachMap machMap) {
        // Every DaltaVo card shares this id, type and subType. Any two of them therefore pass
        // areItemsTheSame and produce the same FlashDataKey, and only businessData and daltaVoData
        // tell them apart.
        FlashData item = new FlashData(
                "market_mach_pro",
                businessData,
                "mach_pro_common",
                "mach_pro_sailor_c_home_operation_header");
        // machMap may be null; the wrapper is still created, so getDaltaVoData is non-null for
        // every card built here.
        item.daltaVoData = new OperationHeaderData(machMap);
        item.cardCategory = "mach_pro";
        return item;
    }

    /**
     * 创建原生卡片
     */
    @NonNull
    public static FlashData createNative(@NonNull String id, @NonNull String type, @NonNull Component businessData) {
        // Native cards take an empty subType, so their FlashDataKey differs only by type and the
        // native category.
        FlashData item = new FlashData(id, businessData, type, "");
        item.cardCategory = "native";
        return item;
    }

    /**
     * FlashDataStore.indexOfStickyHeader reads this: an old_user_sticky card counts as the sticky
     * header only while this returns false.
     */
    public boolean isFeatureEnabled() {
        if (featureInfo == null) {
            return false;
        }

        // Only stickType 1 counts as enabled. A null featureInfo or any other value gives false.
        return featureInfo.stickType == 1;
    }

    @NonNull
    public Object getBusinessData() {
        return businessData;
    }

    public @CardCategory String getCardCategory() {
        return cardCategory;
    }
    @Nullable
    public DynamicData getDynamicData() {
        // Null whenever the card has no dynamic wrapper, for example native and DaltaVo cards.
        return dynamicLayoutData == null ? null : dynamicLayoutData.dynamicData;
    }

    @Nullable
    public DynamicItemData getDynamicLayoutData() {
        return dynamicLayoutData;
    }

    @Nullable
    public FeedSlotItem getFeedSlotInfo() {
        return feedSlotInfo;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public OperationHeaderData getDaltaVoData() {
        return daltaVoData;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @NonNull
    public String getSubType() {
        return subType;
    }

    @NonNull
    public HolderDataRegistry<String, Object> getExtras() {
        return extras;
    }

    @NonNull
    public String getType() {
        return type;
    }

    /**
     * Replacing the wrapper changes what getDynamicData returns. After the next index rebuild, it
     * also changes the render key that FlashDataStore records in indexByTag.
     */
    public void setDynamicLayoutData(@Nullable DynamicItemData dynamicLayoutData) {
        this.dynamicLayoutData = dynamicLayoutData;
    }

    public void setFeedSlotInfo(@Nullable FeedSlotItem feedSlotInfo) {
        this.feedSlotInfo = feedSlotInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Leaves out extras, attributes, tag, feedSlotInfo and the timestamps, so two cards can
        // print alike yet still differ in the diff.
        return "FlashData{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", cardCategory='" + cardCategory + '\'' +
                ", businessData=" + businessData +
                ", dynamicLayoutDataWrapper=" + dynamicLayoutData +
                ", daltaVoDataWrapper=" + daltaVoData +
                ", layoutInfo=" + layoutInfo +
                ", featureInfo=" + featureInfo +
                '}';
    }
}
