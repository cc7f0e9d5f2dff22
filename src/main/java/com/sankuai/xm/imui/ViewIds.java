/*
 * Pins the IM UI's view ids to fixed int values, so code can refer to views through these fields.
 * The fields are public but not final, so they are not compile-time constants. Each one is read
 * when it is used rather than copied into the calling code, and it can be reassigned at run time.
 */
package com.sankuai.xm.imui;

/**
 * Fixed view ids of the IM UI; each must match the generated id for its name.
 */
public class ViewIds {
    public static int xm_sdk_chat_img_view = 2131429316;
    public static int xm_sdk_img_chat_single_link_detail = 2131429333;
    public static int xm_sdk_img_chat_single_link_pic = 2131429334;
    public static int xm_sdk_other_msg_kind = 2131429351;
    public static int xm_sdk_tv_chat_emotion_default = 2131429377;
    public static int xm_sdk_tv_chat_file_name = 2131429378;
    public static int xm_sdk_tv_chat_file_size = 2131429379;
    public static int xm_sdk_tv_chat_long_text_describe = 2131429380;
    public static int xm_sdk_tv_chat_long_text_more = 2131429382;
    public static int xm_sdk_tv_chat_single_link_title = 2131429384;
    public static int xm_sdk_tv_chat_txt_msg = 2131429385;
    public static int xm_sdk_tv_chat_voice_dur = 2131429386;
    public static int xm_sdk_video_msg_iv_screenshot = 2131429388;
    public static int xm_sdk_video_msg_tv_dur = 2131429390;
}
