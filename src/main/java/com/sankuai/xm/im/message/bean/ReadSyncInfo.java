/*
 * Wraps one untyped rsts value of read sync, which callers read through getRsts.
 */
package com.sankuai.xm.im.message.bean;

public class ReadSyncInfo {
    private Object rsts;

    public Object getRsts() {
        return rsts;
    }
}
