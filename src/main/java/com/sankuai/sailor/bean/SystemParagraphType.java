/*
 * Groups six paragraph text styles, large, medium and small, each with a single-line and a
 * multi-line variant. It reads each sub-map from the input and hands it to
 * SystemParagraphStyle.fromMap. The six reads follow one pattern and do not depend on each other,
 * so a malformed entry only leaves its own field null. Callers get the styles back through getters
 * and must expect null for any variant the map lacked.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemParagraphType {
    private SystemParagraphStyle large;
    private SystemParagraphStyle largeMultiLine;
    private SystemParagraphStyle medium;
    private SystemParagraphStyle mediumMultiLine;
    private SystemParagraphStyle small;
    private SystemParagraphStyle smallMultiLine;

    /**
     * Always returns an instance. With a null map all six fields are null. Otherwise a field is
     * set only when its key's value is a Map, so for example "large": "bold" is ignored and
     * getLarge() returns null.
     */
    public static SystemParagraphType fromMap(Map<String, Object> map) {
        SystemParagraphType paragraphType = new SystemParagraphType();

        if (map == null) {
            return paragraphType;
        }

        // instanceof also rejects null, so a key present with a null value is treated like an
        // absent key.
        Object largeObj = map.get("large");
        if (largeObj instanceof Map) {
            paragraphType.large = SystemParagraphStyle.fromMap((Map<String, Object>) largeObj);
        }
        // Multi-line variants are separate keys, not flags on the base style, so largeMultiLine is
        // read even when large is missing.
        Object largeMultiLineObj = map.get("largeMultiLine");
        if (largeMultiLineObj instanceof Map) {
            paragraphType.largeMultiLine = SystemParagraphStyle.fromMap((Map<String, Object>) largeMultiLineObj);
        }

        Object mediumObj = map.get("medium");
        if (mediumObj instanceof Map) {
            paragraphType.medium = SystemParagraphStyle.fromMap((Map<String, Object>) mediumObj);
        }
        Object mediumMultiLineObj = map.get("mediumMultiLine");
        if (mediumMultiLineObj instanceof Map) {
            paragraphType.mediumMultiLine = SystemParagraphStyle.fromMap((Map<String, Object>) mediumMultiLineObj);
        }

        Object smallObj = map.get("small");
        if (smallObj instanceof Map) {
            paragraphType.small = SystemParagraphStyle.fromMap((Map<String, Object>) smallObj);
        }
        Object smallMultiLineObj = map.get("smallMultiLine");
        if (smallMultiLineObj instanceof Map) {
            paragraphType.smallMultiLine = SystemParagraphStyle.fromMap((Map<String, Object>) smallMultiLineObj);
        }

        return paragraphType;
    }

    public SystemParagraphStyle getLarge() {
        return large;
    }

    public SystemParagraphStyle getLargeMultiLine() {
        return largeMultiLine;
    }

    public SystemParagraphStyle getMedium() {
        return medium;
    }

    public SystemParagraphStyle getMediumMultiLine() {
        return mediumMultiLine;
    }

    public SystemParagraphStyle getSmall() {
        return small;
    }

    public SystemParagraphStyle getSmallMultiLine() {
        return smallMultiLine;
    }

    public void setLarge(SystemParagraphStyle large) {
        this.large = large;
    }

    public void setLargeMultiLine(SystemParagraphStyle largeMultiLine) {
        this.largeMultiLine = largeMultiLine;
    }

    public void setMedium(SystemParagraphStyle medium) {
        this.medium = medium;
    }

    public void setMediumMultiLine(SystemParagraphStyle mediumMultiLine) {
        this.mediumMultiLine = mediumMultiLine;
    }

    public void setSmall(SystemParagraphStyle small) {
        this.small = small;
    }

    public void setSmallMultiLine(SystemParagraphStyle smallMultiLine) {
        this.smallMultiLine = smallMultiLine;
    }
}
