package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.annotation.Entity;

/**
 * A message of a one-to-one chat (categories 1 and 9) as the IM database keeps it.
 */
@Entity(name = "personal_msg_info", fieldNames = true)
public class PersonalDBMessage extends CachedMessage {
}
