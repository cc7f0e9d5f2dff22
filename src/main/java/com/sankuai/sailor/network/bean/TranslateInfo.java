package com.sankuai.sailor.network.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TranslateInfo implements Serializable {
    public String text;
    public Long   msgId;
}
