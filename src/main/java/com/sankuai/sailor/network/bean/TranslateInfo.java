package com.sankuai.sailor.network.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TranslateInfo implements Serializable {
    public String text;
    public Long   msgId;

    public TranslateInfo() {
    }

    /** A message to translate: its id and its text. */
    public TranslateInfo(Long msgId, String text) {
        this.msgId = msgId;
        this.text = text;
    }
}
