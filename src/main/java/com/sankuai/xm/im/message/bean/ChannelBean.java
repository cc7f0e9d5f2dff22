package com.sankuai.xm.im.message.bean;

/**
 * What carries an IM channel: a message's is the channel it was sent on.
 */
public interface ChannelBean {
    short getChannel();
}
