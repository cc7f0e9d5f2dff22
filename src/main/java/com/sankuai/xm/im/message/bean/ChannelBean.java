package com.sankuai.xm.im.message.bean;

public class ChannelBean {
    private short channel;

    public short getChannel() {
        return channel;
    }
}
