package com.sankuai.xm.imui;

public class DrawableIds {
    public Object xm_sdk_chat_ic_link_default_picture;
    public Object xm_sdk_img_default;
}
