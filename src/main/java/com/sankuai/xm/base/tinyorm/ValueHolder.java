package com.sankuai.xm.base.tinyorm;

public class ValueHolder {
    private java.util.ArrayList<com.sankuai.xm.im.message.bean.MsgAddition> value;

    public java.util.ArrayList<com.sankuai.xm.im.message.bean.MsgAddition> getValue() {
        return value;
    }

    public void setValue(java.util.ArrayList<com.sankuai.xm.im.message.bean.MsgAddition> value) {
        this.value = value;
    }
}
