/*
 * Holds the small and medium border styles, each parsed by SystemBorderStyle.fromMap from the
 * nested map under the matching key.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemBorder {

    private SystemBorderStyle medium;
    private SystemBorderStyle small;

    /**
     * A key that is missing or not a map leaves its style null, while an empty map still produces
     * a SystemBorderStyle; a null map returns an instance with both styles null.
     */
    public static SystemBorder fromMap(Map<String, Object> data) {
        SystemBorder systemBorder = new SystemBorder();
        if (data == null) {
            return systemBorder;
        }
        Object smallValue = data.get("small");
        if (smallValue instanceof Map) {
            systemBorder.small = SystemBorderStyle.fromMap((Map<String, Object>) smallValue);
        }
        Object mediumValue = data.get("medium");
        if (mediumValue instanceof Map) {
            systemBorder.medium = SystemBorderStyle.fromMap((Map<String, Object>) mediumValue);
        }
        return systemBorder;
    }

    public SystemBorderStyle getMedium() {
        return medium;
    }

    public SystemBorderStyle getSmall() {
        return small;
    }

    public void setMedium(SystemBorderStyle medium) {
        this.medium = medium;
    }

    public void setSmall(SystemBorderStyle small) {
        this.small = small;
    }
}
