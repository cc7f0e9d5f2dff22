package com.sankuai.xm.im.message.bean;

/**
 * The IM message under the short name some callers use (see ImMessage).
 */
public abstract class n {
    public abstract String getExtension();

    public abstract long getFromUid();
}
