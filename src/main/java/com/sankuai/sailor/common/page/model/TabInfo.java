/*
 * Plain tab entry with display text, value, selected flag and promotion icon; @Keep stops
 * shrinkers from renaming the fields.
 */
package com.sankuai.sailor.common.page.model;

import androidx.annotation.Keep;

@Keep
public class TabInfo {
    public String text;
    public String value;
    public boolean selected;
    public String promotionIcon;
}
