/*
 * String counterpart of SystemBlur: the same three keys are read from a map but kept as raw
 * strings, with no parsing or conversion.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemBlurAlter {

    private String bigBackground;

    private String mediumBackground;

    private String smallBackground;

    /**
     * Only String values are taken; anything else, including a number such as 12, leaves the field
     * null, and a null map returns an instance with all three fields null. This is the reverse of
     * SystemBlur, where a numeric 12 is kept and a string becomes 0, so for any one key the same
     * input fills only one of the two classes.
     */
    public static SystemBlurAlter fromMap(Map<String, Object> data) {
        SystemBlurAlter systemBlurAlter = new SystemBlurAlter();
        if (data == null) {
            return systemBlurAlter;
        }
        Object bigBackgroundValue = data.get("bigBackground");
        systemBlurAlter.bigBackground = (bigBackgroundValue instanceof String)
                ? (String) bigBackgroundValue
                : null;

        Object mediumBackgroundValue = data.get("mediumBackground");
        systemBlurAlter.mediumBackground = (mediumBackgroundValue instanceof String)
                ? (String) mediumBackgroundValue
                : null;

        Object smallBackgroundValue = data.get("smallBackground");
        systemBlurAlter.smallBackground = (smallBackgroundValue instanceof String)
                ? (String) smallBackgroundValue
                : null;
        return systemBlurAlter;
    }

    public String getBigBackground() {
        return bigBackground;
    }

    public String getMediumBackground() {
        return mediumBackground;
    }

    public String getSmallBackground() {
        return smallBackground;
    }

    public void setBigBackground(String bigBackground) {
        this.bigBackground = bigBackground;
    }

    public void setMediumBackground(String mediumBackground) {
        this.mediumBackground = mediumBackground;
    }

    public void setSmallBackground(String smallBackground) {
        this.smallBackground = smallBackground;
    }
}
