package com.meituan.android.neohybrid.app;

import com.meituan.android.internationalBase.R;

/**
 * The neo app's style ids, one field per R.style entry of the same name.
 */
public final class AppStyles {
    public static int neo_dialog_loading = R.style.neo_dialog_loading;
}
