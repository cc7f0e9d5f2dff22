/*
 * Carries a result code and message set through its setters; it has no getters.
 */
package com.sankuai.globalpay.launcher.bean;

public class PayComponentFinishedEvent {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
