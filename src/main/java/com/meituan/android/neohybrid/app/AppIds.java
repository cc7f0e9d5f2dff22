package com.meituan.android.neohybrid.app;

import com.meituan.android.internationalBase.R;

/**
 * The neo app's view ids, one field per R.id entry of the same name.
 */
public final class AppIds {
    public static int neo_loading_container = R.id.neo_loading_container;
    public static int neo_loading_img = R.id.neo_loading_img;
    public static int neo_loading_text = R.id.neo_loading_text;
}
