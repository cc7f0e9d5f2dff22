package com.meituan.android.mrn;

/**
 * Fixed layout ids; each must match the generated id for its name.
 */
public final class LayoutIds {

    public static int mrn_common_loading_layout = 2131624211;
}
