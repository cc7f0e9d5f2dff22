/*
 * Holds three integer blur levels for big, medium and small backgrounds, read from a map by
 * fromMap. Each key is read on its own, so a bad value for one does not affect the others.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemBlur {

    private int bigBackground;

    private int mediumBackground;

    private int smallBackground;

    /**
     * Missing, null or non-numeric values become 0, as do all three when data is null; numbers are
     * narrowed with intValue, so 12.7 gives 12 and the string "12" gives 0. A long beyond the int
     * range keeps only its low 32 bits.
     */
    public static SystemBlur fromMap(Map<String, Object> data) {
        SystemBlur systemBlur = new SystemBlur();
        if (data == null) {
            return systemBlur;
        }
        Object bigBackgroundValue = data.get("bigBackground");
        systemBlur.bigBackground = (bigBackgroundValue instanceof Number)
                ? ((Number) bigBackgroundValue).intValue()
                : 0;

        Object mediumBackgroundValue = data.get("mediumBackground");
        systemBlur.mediumBackground = (mediumBackgroundValue instanceof Number)
                ? ((Number) mediumBackgroundValue).intValue()
                : 0;

        Object smallBackgroundValue = data.get("smallBackground");
        systemBlur.smallBackground = (smallBackgroundValue instanceof Number)
                ? ((Number) smallBackgroundValue).intValue()
                : 0;
        return systemBlur;
    }

    public int getBigBackground() {
        return bigBackground;
    }

    public int getMediumBackground() {
        return mediumBackground;
    }

    public int getSmallBackground() {
        return smallBackground;
    }

    public void setBigBackground(int bigBackground) {
        this.bigBackground = bigBackground;
    }

    public void setMediumBackground(int mediumBackground) {
        this.mediumBackground = mediumBackground;
    }

    public void setSmallBackground(int smallBackground) {
        this.smallBackground = smallBackground;
    }
}
