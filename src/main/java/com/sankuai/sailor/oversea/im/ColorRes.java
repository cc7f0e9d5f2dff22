/*
 * Exposes the IM module's colour resource ids as static fields, each set from the R.color entry of
 * the same name, so other code reads the ids through this class.
 */
package com.sankuai.sailor.oversea.im;

/**
 * Colour resources of the chat screens and the IM notifications.
 */
public final class ColorRes {
    /**
     * The fields are not final, so callers read the current value at run time instead of a
     * constant inlined at compile time.
     */
    public static int im_card_btn_text = R.color.im_card_btn_text;
    public static int im_card_text_count_down = R.color.im_card_text_count_down;
    public static int im_card_text_count_down_over = R.color.im_card_text_count_down_over;
    public static int im_card_text_msg_origin = R.color.im_card_text_msg_origin;
    public static int im_card_text_msg_origin_without_translate = R.color.im_card_text_msg_origin_without_translate;
    public static int im_card_text_msg_translate = R.color.im_card_text_msg_translate;
    public static int im_notification_content = R.color.im_notification_content;
    public static int im_notification_title = R.color.im_notification_title;
    public static int im_pop_common_pop_msg_status = R.color.im_pop_common_pop_msg_status;
    public static int im_text_message_color = R.color.im_text_message_color;
    public static int im_theme_bg_color = R.color.im_theme_bg_color;
}
