package com.sankuai.xm.im.message.bean;

/**
 * A message as the IM hands it to the app's listeners (see CryptoHelper.wrapMessageInList).
 */
public class MessageBean {
}
