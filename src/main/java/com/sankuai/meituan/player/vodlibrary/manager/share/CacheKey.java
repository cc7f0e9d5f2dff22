/*
 * Cache key for the shared player cache, identified only by an integer business code, so two keys
 * built with the same bizCode address the same entry in MTVodLruCacheMap.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CacheKey implements CacheMarker {
    public final int bizCode;

    public CacheKey(int bizCode) {
        this.bizCode = bizCode;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey thatKey = (CacheKey) obj;
        if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
            return TextUtils.equals(null, null);
        }
        // Equality rests on bizCode alone, matching hashCode, so equal keys always land in the
        // same hash bucket.
        return bizCode == thatKey.bizCode;
    }

    @Override
    public final int hashCode() {
        return bizCode;
    }

    @Override
    @NonNull
    public final String toString() {
        return "null__null__" + bizCode + "__true";
    }
}
