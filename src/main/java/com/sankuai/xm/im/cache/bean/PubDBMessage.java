package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.annotation.Entity;

/**
 * A message of a public account chat (categories 3, 10 and 11) as the IM database keeps it.
 */
@Entity(name = "pub_msg_info", fieldNames = true)
public class PubDBMessage extends CachedMessage {
}
