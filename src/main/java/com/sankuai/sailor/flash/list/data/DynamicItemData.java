/*
 * Immutable list item that carries a card's name, id, URLs and JSON data, and builds in its
 * constructor the DynamicData that the dynamic layout engine renders. The built DynamicData is
 * fixed at construction, so later changes to the inputs are not reflected in it. Equality compares
 * the card fields and dataJson, not the render flags.
 */
package com.sankuai.sailor.flash.list.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.homepage.k3.utils.ComponentIdLists;

import java.util.Objects;

import org.json.JSONObject;

public final class DynamicItemData {

    @NonNull
    public final String cardName;
    @NonNull
    public final String cardId;
    @Nullable
    public final String cardUrl;
    @NonNull
    public final JSONObject dataJson;
    @NonNull
    public final DynamicData dynamicData;
    @Nullable
    public final String extraUrl;

    public DynamicItemData(
            @NonNull String cardName,
            @NonNull String cardId,
            @Nullable String cardUrl,
            @Nullable String extraUrl,
            @NonNull JSONObject dataJson,
            @NonNull String renderKey,
            boolean isPreload,
            boolean isPrefetch
    ) {
        this.cardName = cardName;
        this.cardId = cardId;
        this.cardUrl = cardUrl;
        this.dataJson = dataJson;
        this.extraUrl = extraUrl;

        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setJsonData(dataJson);
        builder.setTemplateName(cardName);
        builder.setTemplateUrl(cardId);
        builder.setLocalPath(cardUrl);
        builder.setTemplateVersion(extraUrl);
        // Cards whose name is in the banner component id list are built as non-cacheable, and
        // every other card is cacheable.
        builder.setCacheable(!ComponentIdLists.bannerComponentIds.contains(cardName));
        builder.setRenderKey(renderKey);
        builder.setPrefetch(isPrefetch);
        builder.setPreload(isPreload);
        // The flag is read once for each item here. When it is enabled, a ResourceResolver for
        // this card name resolves the local path on demand; otherwise no accessor is set.
        builder.setDataAccessor(HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext()) ? new ResourceResolver(cardName) : null);
        this.dynamicData = builder.build();
    }

    /**
     * renderKey, isPreload, isPrefetch and the built dynamicData are not compared, so two items
     * that differ only in them are equal. A null or foreign-type argument returns false.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (!(o instanceof DynamicItemData)) {
            return false;
        }
        DynamicItemData that = (DynamicItemData) o;
        return TextUtils.equals(this.cardId, that.cardId) &&
                TextUtils.equals(this.cardName, that.cardName) &&
                TextUtils.equals(this.extraUrl, that.extraUrl) &&
                TextUtils.equals(this.cardUrl, that.cardUrl) &&
                Objects.equals(this.dataJson, that.dataJson);
    }

}
