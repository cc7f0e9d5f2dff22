/*
 * Mutable request data handed to RaptorDispatcher.handleRequest. bizId and referrerId take any
 * value; bizType, pageType and sourcePage are set only to fixed shop values through their setters.
 */
package com.sankuai.kmp.raptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RaptorRequest {
    @Nullable
    public String bizId;
    @Nullable
    public String bizType;
    /**
     * pageType and sourcePage start as empty strings and the other fields as null; sourcePage is
     * declared non-null.
     */
    @Nullable
    public String pageType = "";
    @NotNull
    public String sourcePage = "";
    @Nullable
    public String referrerId;

    @Nullable
    public final String getBizType() {
        return bizType;
    }

    @Nullable
    public final String getBizId() {
        return bizId;
    }

    @Nullable
    public final String getPageType() {
        return pageType;
    }

    @NotNull
    public final String getSourcePage() {
        return sourcePage;
    }

    @Nullable
    public final String getReferrerId() {
        return referrerId;
    }

    /**
     * Writes "shop"; pageType and sourcePage get "shoplist" from their own setters.
     */
    public final void setBizTypeShop() {
        bizType = "shop";
    }

    public final void setBizId(@Nullable String str) {
        bizId = str;
    }

    public final void setPageTypeShopList() {
        pageType = "shoplist";
    }

    public final void setSourcePageShopList() {
        sourcePage = "shoplist";
    }

    public final void setReferrerId(@Nullable String str) {
        referrerId = str;
    }
}
