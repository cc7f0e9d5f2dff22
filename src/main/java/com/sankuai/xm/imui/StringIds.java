package com.sankuai.xm.imui;

public class StringIds {
    public Object xm_sdk_msg_link_kind_chat_record;
    public Object xm_sdk_msg_link_kind_out_link;
}
