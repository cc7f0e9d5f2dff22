package com.sankuai.xm.imui.session.entity;

public class SessionParams {
    public Object enableUnread;
}
