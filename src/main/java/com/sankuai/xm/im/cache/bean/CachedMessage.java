package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * A message as the IM database keeps it: a row, keyed by its uuid, in the table of its category
 * (PersonalDBMessage, GroupDBMessage, PubDBMessage), whose columns are named as the message's
 * fields (msgId, msgUuid, sts ...), as the message queries read them.
 */
public abstract class CachedMessage extends ImMessage {
}
