package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.annotation.Entity;

/**
 * A message of a group chat (category 2) as the IM database keeps it.
 */
@Entity(name = "group_msg_info", fieldNames = true)
public class GroupDBMessage extends CachedMessage {
}
