package com.meituan.android.internationalBase;

/**
 * The pay base's color resource ids, one field per R.color entry of the same name.
 */
public final class ResourceIds {
    public static int mtibase__transparent = R.color.mtibase__transparent;
}
