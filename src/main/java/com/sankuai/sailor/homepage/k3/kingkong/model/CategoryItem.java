/*
 * Holds one grid category entry: its id, display name, picture, jump target, logging fields, an
 * optional bubble icon and an untyped extra payload. The class and both nested types are
 * Serializable. The nested LogData maps snake_case JSON keys to camelCase fields through Gson's
 * SerializedName. toString prints every top-level field, but LogData and BubbleIcon do not
 * override toString, so they appear as default object identity strings.
 */
package com.sankuai.sailor.homepage.k3.kingkong.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CategoryItem implements Serializable {

    public int categoryId;

    public String categoryName;

    public String categoryPicUrl;

    public String jumpUrl;

    public LogData logData;

    public BubbleIcon bubbleIcon;

    /**
     * Typed as Object, so when Gson fills it, the value takes whatever shape the JSON holds, such
     * as a map, a list or a number.
     */
    public Object categoryInfo;

    @Keep
    public static class LogData implements Serializable {

        @SerializedName("cat_index")
        public String catIndex;

        @SerializedName("cat_id")
        public String catId;

        @SerializedName("cat_name")
        public String catName;

        @SerializedName("cat_remark")
        public String catRemark;

        @SerializedName("cat_show_type")
        public String catShowType;

        @SerializedName("bubble_status")
        public String bubbleStatus;
    }

    /**
     * Nothing here gives width and height a unit, and they stay 0 when the JSON leaves them out.
     */
    @Keep
    public static class BubbleIcon implements Serializable {

        public String iconUrl;

        public int width;

        public int height;
    }

    @Override
    @NonNull
    public String toString() {
        return "CategoryItem{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", categoryPicUrl='" + categoryPicUrl + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", logData=" + logData +
                ", bubbleIcon=" + bubbleIcon +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

}
