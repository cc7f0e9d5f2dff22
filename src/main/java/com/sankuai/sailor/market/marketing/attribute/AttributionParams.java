/*
 * Carries the context, uuid and optional extra into an attributer; redirectUrl is the only field
 * set after construction.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AttributionParams {
    public final Context context;
    public final String extra;
    /**
     * Null after construction; callers set it before attribute(), and the attributers return early
     * while it is empty.
     */
    public String redirectUrl;

    public final String uuid;

    public AttributionParams(@NonNull Context context, @NonNull String uuid, @Nullable String extra) {
        this.context = context;
        this.extra = extra;
        this.uuid = uuid;
        this.redirectUrl = null;
    }
}
