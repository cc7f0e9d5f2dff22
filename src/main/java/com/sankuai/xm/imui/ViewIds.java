package com.sankuai.xm.imui;

public class ViewIds {
    public Object xm_sdk_img_chat_single_link_detail;
    public Object xm_sdk_img_chat_single_link_pic;
    public Object xm_sdk_other_msg_kind;
    public Object xm_sdk_tv_chat_single_link_title;
}
