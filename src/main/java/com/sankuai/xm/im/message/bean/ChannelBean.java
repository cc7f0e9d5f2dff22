package com.sankuai.xm.im.message.bean;

public class ChannelBean {
    private Object channel;

    public Object getChannel() {
        return channel;
    }
}
