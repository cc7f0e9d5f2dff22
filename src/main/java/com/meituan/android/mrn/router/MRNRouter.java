package com.meituan.android.mrn.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Reads what an MRN page's URL asks for: the business and entry whose bundle holds the page
 * ("rn_" + business + "_" + entry), the component that the page shows, the least bundle version
 * it needs, and whether it wants the newest bundle and its page animation.
 */
public class MRNRouter {

    public static final String KEY_BIZ = "mrn_biz";
    public static final String KEY_ENTRY = "mrn_entry";
    public static final String KEY_COMPONENT = "mrn_component";
    public static final String KEY_MIN_VERSION = "mrn_min_version";
    public static final String KEY_FORCE_UPDATE = "mrn_force_update";
    public static final String KEY_DISABLE_ANIMATION = "mrn_disable_animation";

    @Nullable
    private final Uri uri;

    public MRNRouter(@Nullable Uri uri) {
        this.uri = uri;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Nullable
    private String query(String key) {
        return uri == null || uri.isOpaque() ? null : uri.getQueryParameter(key);
    }

    private boolean flag(String key) {
        String value = query(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    @Nullable
    public String getBizName() {
        return query(KEY_BIZ);
    }

    @Nullable
    public String getEntryName() {
        return query(KEY_ENTRY);
    }

    /** The component of the bundle that the page shows. */
    @Nullable
    public String getModuleName() {
        return query(KEY_COMPONENT);
    }

    /** The bundle that holds the page; null when the URL names no business or entry. */
    @Nullable
    public String getBundleName() {
        String biz = getBizName();
        String entry = getEntryName();
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            return null;
        }
        return "rn_" + biz + "_" + entry;
    }

    @Nullable
    public String getMinVersion() {
        return query(KEY_MIN_VERSION);
    }

    /** Whether the page must load the newest bundle rather than the one installed. */
    public boolean isForceUpdate() {
        return flag(KEY_FORCE_UPDATE);
    }

    /** Whether the page opens and closes without its transition animation. */
    public boolean isAnimationDisabled() {
        return flag(KEY_DISABLE_ANIMATION);
    }
}
