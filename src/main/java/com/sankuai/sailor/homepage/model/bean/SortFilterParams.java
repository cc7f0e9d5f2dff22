/*
 * Sort and filter selection exchanged as JSON, with display names filled in locally and kept in
 * transient fields. getFilterValue flattens the filter list into one string, joining each option's
 * values with commas and the options with semicolons, using either ids or names.
 */
package com.sankuai.sailor.homepage.model.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SortFilterParams implements Serializable {
    public static final int FILTER_OPTION_ID = 1;
    public static final int FILTER_OPTION_NAME = 2;

    @SerializedName("sortOptions")
    public SortOptions sortOptions;

    @SerializedName("filterOptions")
    public List<FilterOptions> filterOptions;

    @Keep
    public static class SortOptions {
        @SerializedName("sortCode")
        public String sortCode;

        /**
         * transient keeps sortName out of both Gson and Java serialization, so it stays null until
         * code sets it; getSortName returns it as is.
         */
        public transient String sortName;
    }

    @Keep
    public static class FilterOptions {
        @SerializedName("filterOptionType")
        public int filterOptionType;

        @SerializedName("filterOptionValues")
        public List<String> filterOptionIdValues;

        public transient List<String> filterOptionNameValue;
    }

    /**
     * Returns null for a missing or empty list but "" when no option has content; an unknown
     * filterType leaves every content null, which also gives "". For example, ids
     * [["a","b"],["c"]] give "a,b;c".
     */
    public String getFilterValue(int filterType) {
        if (filterOptions == null || filterOptions.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        int size = filterOptions.size();
        for (int i = 0; i < size; i++) {
            FilterOptions options = filterOptions.get(i);
            String content = null;

            if (filterType == FILTER_OPTION_ID) {
                content = covertList2String(options.filterOptionIdValues);
            } else if (filterType == FILTER_OPTION_NAME) {
                content = covertList2String(options.filterOptionNameValue);
            }

            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
                // A separator follows every option with content except the last option, so an
                // empty last option leaves a trailing ";", as in "a;", which the step below trims.
                if (i < size - 1) {
                    builder.append(";");
                }
            }
        }

        int selectedStart = builder.lastIndexOf(";");
        // Trims only a ";" at the very end; a result of -1 (no separator) or index 0 returns the
        // text unchanged.
        if (selectedStart <= 0 || selectedStart != builder.length() - 1) {
            return builder.toString();
        } else {
            return builder.substring(0, builder.length() - 1);
        }
    }

    private String covertList2String(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return "";
        }
        int size = strings.size();
        // A single value is returned as is and may be null; getFilterValue then skips it through
        // TextUtils.isEmpty.
        if (size == 1) {
            return strings.get(0);
        }
        StringBuilder optionValues = new StringBuilder();
        for (int index = 0; index < size; index++) {
            optionValues.append(strings.get(index));
            if (index < size - 1) {
                optionValues.append(",");
            }
        }
        return optionValues.toString();
    }

    public String getSortCode() {
        return sortOptions != null ? sortOptions.sortCode : "";
    }

    public String getSortName() {
        return sortOptions != null ? sortOptions.sortName : "";
    }
}
