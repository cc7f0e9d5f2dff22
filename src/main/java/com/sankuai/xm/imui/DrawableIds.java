package com.sankuai.xm.imui;

/**
 * Fixed drawable ids of the IM UI; each must match the generated id for its name.
 */
public class DrawableIds {
    public static int xm_sdk_chat_ic_link_default_picture = 2131231878;
    public static int xm_sdk_img_default = 2131231908;
}
