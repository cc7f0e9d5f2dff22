/*
 * A user's card holding just a name, which VCardController fills straight from a kept message.
 */
package com.sankuai.xm.im.vcard.entity;

public class VCardInfo {
    public String name;
}
