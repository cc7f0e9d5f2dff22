package com.sankuai.xm.im.message.bean;

/**
 * The content view of an IM message that the app's pages read (see ImMessage).
 */
public interface IMMessage {
    int getMsgType();

    long getFromUid();

    String getExtension();

    String getMsgUuid();
}
