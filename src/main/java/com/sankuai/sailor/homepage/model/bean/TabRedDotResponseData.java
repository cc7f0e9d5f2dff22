/*
 * Gson bean for the tab red-dot flag, which arrives as a string.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TabRedDotResponseData implements Serializable {
    @SerializedName("showUserRedDot")
    public String showUserRedDot;

    public boolean show() {
        // Calling equals on the literal makes a null field safe; only exactly "1" shows the dot.
        return "1".equals(showUserRedDot);
    }
}
