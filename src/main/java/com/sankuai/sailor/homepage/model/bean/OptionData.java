/*
 * Sort and filter choices returned with the shop feed, parsed by Gson: one sort group with its
 * values and a list of filter options, each holding category values and icon URLs. isValid reports
 * whether either part has entries.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class OptionData implements Serializable {


    /**
     * Each nested class pins its own serialVersionUID for Java serialization.
     */
    private static final long serialVersionUID = -4348985878151513739L;

    @SerializedName("sortOptions")
    public SortOptions sortOptions;

    @SerializedName("filterOptions")
    public ArrayList<FilterOption> filterOptions;

    @Keep
    public static class FilterValue implements Serializable {
        private static final long serialVersionUID = 6555229411297717662L;

        @SerializedName("shopCategoryId")
        public String shopCategoryId;

        @SerializedName("shopCategoryName")
        public String shopCategoryName;
    }

    @Keep
    public static class FilterOption implements Serializable {

        private static final long serialVersionUID = -1133711645257223471L;

        @SerializedName("filterOptionType")
        public int filterOptionType;

        @SerializedName("filterOptionText")
        public String filterOptionText;

        /**
         * Each value pairs a shop category id with its display name.
         */
        @SerializedName("filterOptionValues")
        public ArrayList<FilterValue> filterOptionValues;

        @SerializedName("filterOptionStyle")
        public int filterOptionStyle;

        @SerializedName("filterIconUrl")
        public String filterIconUrl;

        @SerializedName("selectedFilterPicUrl")
        public String selectedFilterPicUrl;

        @SerializedName("unselectedFilterPicUrl")
        public String unselectedFilterPicUrl;
    }

    @Keep
    public static class SortOptions implements Serializable {

        private static final long serialVersionUID = -7158699348537438458L;

        @SerializedName("optionName")
        public String optionName;

        /**
         * Each value carries a sort code, a name and a separate name for tabs.
         */
        @SerializedName("optionValues")
        public List<OptionValues> optionValues;
    }

    @Keep
    public static class OptionValues implements Serializable {

        private static final long serialVersionUID = 644162818986642686L;

        @SerializedName("sortCode")
        public String sortCode;

        @SerializedName("sortName")
        public String sortName;

        @SerializedName("sortNameForTab")
        public String sortNameForTab;
    }

    public boolean isValid() {
        // Sort options count only when the group exists and its value list is non-empty.
        final boolean hasSortOptions = sortOptions != null && sortOptions.optionValues != null && !sortOptions.optionValues.isEmpty();
        final boolean hasFilterOption = filterOptions != null && !filterOptions.isEmpty();

        // Either part is enough. For example, an empty sort value list with one filter option
        // gives true, and null for both gives false.
        return hasSortOptions || hasFilterOption;
    }
}
