package com.sankuai.xm.imui;

/**
 * String resource ids of the IM UI, pinned to the values of the app's other id classes.
 */
public class Strings {
    public static int xm_sdk_session_msg_cancel_time_out = 2131954333;
}
