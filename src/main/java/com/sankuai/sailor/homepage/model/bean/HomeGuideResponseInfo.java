/*
 * Result of a collect action, holding the collected state as an int and the toast text, both
 * parsed by Gson from same-named keys.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class HomeGuideResponseInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the class stays
     * compatible.
     */
    private static final long serialVersionUID = -5150951820919462368L;

    /**
     * collected 收藏状态
     * toast 收藏和取消收藏的toast提示语
     */
    @SerializedName("collected")
    public int collected;
    @SerializedName("toast")
    public String toast;

}
