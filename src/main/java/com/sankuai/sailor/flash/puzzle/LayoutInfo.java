/*
 * Holds eight integer spacings that Gson fills from snake_case JSON keys, and a key missing from
 * the JSON leaves its field at 0. equals and hashCode compare all eight fields, so two components
 * with the same spacing count as equal layouts.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Margins and paddings of a component in dp, mapped from "layout_info".
 */
@Keep
public class LayoutInfo {
    @SerializedName("margin_top")
    public int marginTop;
    @SerializedName("margin_bottom")
    public int marginBottom;
    @SerializedName("margin_left")
    public int marginLeft;
    @SerializedName("margin_right")
    public int marginRight;
    @SerializedName("padding_top")
    public int paddingTop;
    @SerializedName("padding_bottom")
    public int paddingBottom;
    @SerializedName("padding_left")
    public int paddingLeft;
    @SerializedName("padding_right")
    public int paddingRight;

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null and accepts subclasses, so a subclass instance with the
        // same values equals this one.
        if (!(obj instanceof LayoutInfo)) {
            return false;
        }
        LayoutInfo other = (LayoutInfo) obj;
        return marginTop == other.marginTop && marginBottom == other.marginBottom
                && marginLeft == other.marginLeft && marginRight == other.marginRight
                && paddingTop == other.paddingTop && paddingBottom == other.paddingBottom
                && paddingLeft == other.paddingLeft && paddingRight == other.paddingRight;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always give equal
        // hashes.
        return Objects.hash(marginTop, marginBottom, marginLeft, marginRight, paddingTop, paddingBottom, paddingLeft, paddingRight);
    }
}
