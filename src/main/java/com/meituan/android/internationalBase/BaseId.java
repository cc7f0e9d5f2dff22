package com.meituan.android.internationalBase;

/**
 * The pay base's view ids, one field per R.id entry of the same name.
 */
public final class BaseId {
    public static int custom_dialog_title_txt = R.id.custom_dialog_title_txt;
    public static int custom_dialog_content_txt = R.id.custom_dialog_content_txt;
    public static int custom_dialog_button = R.id.custom_dialog_button;
}
