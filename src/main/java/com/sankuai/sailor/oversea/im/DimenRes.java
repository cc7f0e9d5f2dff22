/*
 * Copies the chat screens' dimension resource ids from R.dimen into non-final static fields of the
 * same names.
 */
package com.sankuai.sailor.oversea.im;

/**
 * Dimension resources of the chat screens.
 */
public final class DimenRes {
    public static int im_common_dimen_8dp = R.dimen.im_common_dimen_8dp;
    public static int im_comon_text_size_14sp = R.dimen.im_comon_text_size_14sp;
    public static int im_comon_text_size_16sp = R.dimen.im_comon_text_size_16sp;
}
