// Stands in for Honor Push's HonorPushDataMsg (com.hihonor.push.sdk, not served by Maven): the
// data of a pushed message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
