/*
 * Gson model for a delivery method note with a name, a free-type note and a tag; @Keep lets
 * reflection-based field mapping survive shrinking.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class DeliveryMethodNoteBean implements Serializable {
    @SerializedName("deliveryMethod")
    public String deliveryMethod; // 履约方式名称
    @SerializedName("freeTypeNote")
    public String freeTypeNote;
    @SerializedName("tag")
    public String tag;
}
