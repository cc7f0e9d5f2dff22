package com.sankuai.xm.base.tinyorm;

public class ResultHolder {
    private java.util.List<com.sankuai.xm.im.session.entry.SessionStamp> result;
    private boolean success;
    private java.util.ArrayList value;

    public java.util.List<com.sankuai.xm.im.session.entry.SessionStamp> getResult() {
        return result;
    }

    public void setResult(java.util.List<com.sankuai.xm.im.session.entry.SessionStamp> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public java.util.ArrayList getValue() {
        return value;
    }

    public void setValue(java.util.ArrayList value) {
        this.value = value;
    }
}
