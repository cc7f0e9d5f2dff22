/*
 * Plain Gson models for the search bar payload; field names match the JSON keys, and @Keep stops
 * shrinking from renaming them. ModuleItemData wraps the parsed json_data and layout_info that
 * SearchBar reads.
 */
package com.sankuai.sailor.homepage.k3.searchbar;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class SearchBarProps {
    @Keep
    public static class ModuleLayoutInfo {
        /**
         * Zero means unset, and SearchBar then uses its default margin.
         */
        public int margin_top;
        public int margin_bottom;
        public int margin_left;
        public int margin_right;
    }

    @Keep
    public static class StyleInfo {
        public String backgroundColor;
    }

    @Keep
    public static class InnerBoxSearchWord {
        public int wordType;
        public String showKeyWord;
        public String icon;
        public Map<String, Object> logData;
    }

    @Keep
    public static class SeachBarData {
        public int showTimeInterval;
        public String fromPage;
        public String cid;
        public List<InnerBoxSearchWord> innerBoxSearchWords;
        public StyleInfo styleInfo;
    }

    @Keep
    public static class ModuleItemData {
        public SeachBarData json_data;
        public ModuleLayoutInfo layout_info = new ModuleLayoutInfo();
    }
}
