/*
 * Named int values for text sizes and the title bar height.
 */
package com.meituan.android.knb;

public final class KnbDimen {
    public static int knb_text_size_15 = 2131165546;
    public static int knb_text_size_18 = 2131165547;
    public static int knb_titlebar_height = 2131165548;
}
