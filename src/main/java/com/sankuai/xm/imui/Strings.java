package com.sankuai.xm.imui;

public class Strings {
    public static Object xm_sdk_session_msg_cancel_time_out;
}
