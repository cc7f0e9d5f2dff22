package com.meituan.android.neohybrid.app;

import com.meituan.android.internationalBase.R;

/**
 * The neo app's layout ids, one field per R.layout entry of the same name.
 */
public final class AppLayouts {
    public static int neo_loading_layout = R.layout.neo_loading_layout;
}
