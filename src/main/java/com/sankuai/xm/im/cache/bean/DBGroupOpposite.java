package com.sankuai.xm.im.cache.bean;

public interface DBGroupOpposite {
    Object getMsgId();

    Object getReadUids();

    Object getUnreadUids();
}
