/*
 * Holds the sort and filter choices carried in FeedListParams.optionsV2, plus an int flag saying
 * whether the filter bar needs a refresh. The flag counts as set only when it equals 1; any other
 * value, including the default 0, reads as false. The nested SortOptions, FilterOptionValue and
 * FilterOption are plain holders, each with an empty constructor and a full one. Every list is
 * stored by reference as given, with no copy.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FeedOptions {

    /**
     * With the empty constructor both fields start null, so callers must check before use.
     */
    private SortOptions sortOptions;
    private List<FilterOption> filterOptions;
    //筛选器需要刷新标识
    private int filterOptionRefreshTag;
//    筛选器需要刷新标识
    private static final int FILTER_REFRESH_TAG = 1;

    public List<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    public SortOptions getSortOptions() {
        return sortOptions;
    }

    /**
     * Only the exact value 1 returns true; 0, 2 or -1 all return false.
     */
    public boolean isFilterOptionRefreshTag() {
        return filterOptionRefreshTag == FILTER_REFRESH_TAG;
    }

    /**
     * Stores the raw int without validation; passing 1 is what makes isFilterOptionRefreshTag
     * return true.
     */
    public void setFilterOptionRefreshTag(int filterOptionRefreshTag) {
        this.filterOptionRefreshTag = filterOptionRefreshTag;
    }

    public void setFilterOptions(List<FilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public void setSortOptions(SortOptions sortOptions) {
        this.sortOptions = sortOptions;
    }

    public FeedOptions() {
    }

    public FeedOptions(SortOptions sortOptions, List<FilterOption> filterOptions, int filterOptionRefreshTag) {
        this.sortOptions = sortOptions;
        this.filterOptions = filterOptions;
        this.filterOptionRefreshTag = filterOptionRefreshTag;
    }

    @Keep
    public static class SortOptions {
        private String sortCode;
        private List<String> sortTypeList;

        public String getSortCode() {
            return sortCode;
        }

        public List<String> getSortTypeList() {
            return sortTypeList;
        }

        public void setSortCode(String sortCode) {
            this.sortCode = sortCode;
        }

        public void setSortTypeList(List<String> sortTypeList) {
            this.sortTypeList = sortTypeList;
        }

        public SortOptions() {
        }

        public SortOptions(String sortCode, List<String> sortTypeList) {
            this.sortCode = sortCode;
            this.sortTypeList = sortTypeList;
        }
    }

    @Keep
    public static class FilterOptionValue {
        private String categoryId;
        private String filterId;
        private String jsonValue;

        public String getCategoryId() {
            return categoryId;
        }

        public String getFilterId() {
            return filterId;
        }

        public String getJsonValue() {
            return jsonValue;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setFilterId(String filterId) {
            this.filterId = filterId;
        }

        public void setJsonValue(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        public FilterOptionValue() {
        }

        public FilterOptionValue(String categoryId, String filterId, String jsonValue) {
            this.categoryId = categoryId;
            this.filterId = filterId;
            this.jsonValue = jsonValue;
        }
    }

    @Keep
    public static class FilterOption {
        private int filterOptionType;
        private List<FilterOptionValue> filterOptionValues;
        private String filterOptionId;
        private Integer relation;

        public int getFilterOptionType() {
            return filterOptionType;
        }

        public List<FilterOptionValue> getFilterOptionValues() {
            return filterOptionValues;
        }

        public void setFilterOptionType(int filterOptionType) {
            this.filterOptionType = filterOptionType;
        }

        public void setFilterOptionValues(List<FilterOptionValue> filterOptionValues) {
            this.filterOptionValues = filterOptionValues;
        }

        public FilterOption() {
        }

        public FilterOption(int filterOptionType, List<FilterOptionValue> filterOptionValues, String filterOptionId, Integer relation) {
            this.filterOptionType = filterOptionType;
            this.filterOptionValues = filterOptionValues;
            this.filterOptionId = filterOptionId;
            this.relation = relation;
        }
    }
}
