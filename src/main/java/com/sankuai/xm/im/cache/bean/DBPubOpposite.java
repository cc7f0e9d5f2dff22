package com.sankuai.xm.im.cache.bean;

public interface DBPubOpposite {
    Object getKey();

    Object getSendingTime();
}
