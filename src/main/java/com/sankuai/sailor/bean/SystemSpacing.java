/*
 * Parses spacing values into two groups, each handled by its own nested static class. The
 * horizontal group holds a page margin, and the vertical group holds three module and heading
 * gaps. The outer fromMap reads the horizontal and vertical sub-maps and passes them to
 * HorizontalToken.fromMap and VerticalToken.fromMap, which accept only numeric entries and convert
 * them to int. Each group is null when its entry is missing or not a Map.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemSpacing {
    private VerticalToken vertical;
    private HorizontalToken horizontal;

    /**
     * Never returns null, and a null map gives both groups null. The order of the two reads does
     * not matter, since they set different fields.
     */
    public static SystemSpacing fromMap(Map<String, Object> map) {
        SystemSpacing spacing = new SystemSpacing();

        if (map == null) {
            return spacing;
        }

        Object horizontalObj = map.get("horizontal");
        if (horizontalObj instanceof Map) {
            spacing.horizontal = HorizontalToken.fromMap((Map<String, Object>) horizontalObj);
        }
        Object verticalObj = map.get("vertical");
        if (verticalObj instanceof Map) {
            spacing.vertical = VerticalToken.fromMap((Map<String, Object>) verticalObj);
        }

        return spacing;
    }

    public HorizontalToken getHorizontal() {
        return horizontal;
    }

    public VerticalToken getVertical() {
        return vertical;
    }

    public void setHorizontal(HorizontalToken horizontal) {
        this.horizontal = horizontal;
    }

    public void setVertical(VerticalToken vertical) {
        this.vertical = vertical;
    }

    @Keep
    public static class VerticalToken {
        private int primaryModule;
        private int primaryHeading;
        private int secondaryModule;

        /**
         * Returns a fresh token every time. Each of the three ints is set only from a Number and
         * truncated by intValue, so 8.5 becomes 8 and a string "8" leaves 0.
         */
        public static VerticalToken fromMap(Map<String, Object> map) {
            VerticalToken token = new VerticalToken();

            if (map == null) {
                return token;
            }

            Object primaryModuleObj = map.get("primaryModule");
            if (primaryModuleObj instanceof Number) {
                token.primaryModule = ((Number) primaryModuleObj).intValue();
            }
            Object primaryHeadingObj = map.get("primaryHeading");
            if (primaryHeadingObj instanceof Number) {
                token.primaryHeading = ((Number) primaryHeadingObj).intValue();
            }
            Object secondaryModuleObj = map.get("secondaryModule");
            if (secondaryModuleObj instanceof Number) {
                token.secondaryModule = ((Number) secondaryModuleObj).intValue();
            }
            return token;
        }

        public int getPrimaryHeading() {
            return primaryHeading;
        }

        public int getPrimaryModule() {
            return primaryModule;
        }

        public int getSecondaryModule() {
            return secondaryModule;
        }

        public void setPrimaryHeading(int primaryHeading) {
            this.primaryHeading = primaryHeading;
        }

        public void setPrimaryModule(int primaryModule) {
            this.primaryModule = primaryModule;
        }

        public void setSecondaryModule(int secondaryModule) {
            this.secondaryModule = secondaryModule;
        }
    }

    @Keep
    public static class HorizontalToken {
        private int pageMargin;

        /**
         * Uses the same pattern as VerticalToken for the single pageMargin value. The unbraced if
         * covers only the assignment below it, and a missing value leaves 0.
         */
        public static HorizontalToken fromMap(Map<String, Object> map) {
            HorizontalToken token = new HorizontalToken();

            if (map == null) {
                return token;
            }

            Object pageMarginObj = map.get("pageMargin");
            if (pageMarginObj instanceof Number)
                token.pageMargin = ((Number) pageMarginObj).intValue();

            return token;
        }

        public int getPageMargin() {
            return pageMargin;
        }

        public void setPageMargin(int pageMargin) {
            this.pageMargin = pageMargin;
        }
    }
}
