package com.sankuai.xm.imui;

/**
 * Fixed string ids of the IM UI; each must match the generated id for its name.
 */
public class StringIds {
    public static int xm_sdk_msg_link_kind_chat_record = 2131954282;
    public static int xm_sdk_msg_link_kind_out_link = 2131954283;
}
