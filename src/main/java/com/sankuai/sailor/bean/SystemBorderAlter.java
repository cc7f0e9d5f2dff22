/*
 * String form of SystemBorder: the small and medium entries are kept as plain strings rather than
 * nested styles.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemBorderAlter {
    private String medium;
    private String small;

    /**
     * Non-string values, including a nested map that SystemBorder would parse, leave the field
     * null; a null map returns both fields null.
     */
    public static SystemBorderAlter fromMap(Map<String, Object> data) {
        SystemBorderAlter systemBorderAlter = new SystemBorderAlter();
        if (data == null) {
            return systemBorderAlter;
        }
        Object smallValue = data.get("small");
        systemBorderAlter.small = (smallValue instanceof String) ? (String) smallValue : null;
        Object mediumValue = data.get("medium");
        systemBorderAlter.medium = (mediumValue instanceof String) ? (String) mediumValue : null;
        return systemBorderAlter;
    }

    public String getMedium() {
        return medium;
    }

    public String getSmall() {
        return small;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
