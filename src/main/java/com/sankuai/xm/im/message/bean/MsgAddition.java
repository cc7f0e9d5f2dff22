/*
 * An interface whose implementers report through valid() whether they hold a valid addition.
 */
package com.sankuai.xm.im.message.bean;

public interface MsgAddition {
    boolean valid();
}
