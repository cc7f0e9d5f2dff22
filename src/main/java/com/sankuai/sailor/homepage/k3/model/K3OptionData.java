/*
 * Gson data model for filter and sort options. The top level holds a list of filter options and a
 * single sort options object. Nested static classes describe groups, values, text labels and
 * encoded filter conditions. Every class is @Keep so that shrinking leaves the reflected fields in
 * place, and each @SerializedName fixes the JSON key, so renaming a Java field does not change the
 * wire format.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.base.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class K3OptionData implements Serializable {
    private static final long serialVersionUID = -1133711645257223472L;

    @SerializedName("filterOptions")
    public List<K3FilterOption> filterOptions;

    @SerializedName("sortOptions")
    public K3SortFilterOptions sortOptions;

    @Keep
    public static class K3FilterOptTextInfo implements Serializable {
        private static final long serialVersionUID = -1133711645257223485L;

        @SerializedName("applyFilterText")
        public String applyFilterText;

        @SerializedName("clearFilterText")
        public String clearFilterText;

        @SerializedName("selectApplyFilterText")
        public String selectApplyFilterText;

        @SerializedName("selectFilterOptionText")
        public String selectFilterOptionText;

        @SerializedName("unselectFilterOptionText")
        public String unselectFilterOptionText;
    }

    @Keep
    public static class K3GroupFilterTextInfo implements Serializable {
        private static final long serialVersionUID = -1133711645257223481L;

        @SerializedName("clearGroupApplyText")
        public String clearGroupApplyText;

        @SerializedName("selectGroupApplyText")
        public String selectGroupApplyText;

        @SerializedName("selectGroupName")
        public String selectGroupName;

        @SerializedName("unSelectGroupApplyText")
        public String unSelectGroupApplyText;

        @SerializedName("unSelectGroupName")
        public String unSelectGroupName;
    }

    @Keep
    public static class K3GroupFilterOption implements Serializable {
        private static final long serialVersionUID = -1133711645257223480L;

        @SerializedName("groupFilterDisplayName")
        public String groupFilterDisplayName;

        @SerializedName("groupFilterId")
        public int groupFilterId;

        @SerializedName("groupFilterOptionValues")
        public List<K3FilterOptionValue> groupFilterOptionValues;

        @SerializedName("groupOptionStyle")
        public int groupOptionStyle;

        /**
         * Boxed so that an absent key stays null instead of 0. Unboxing it without a null check
         * throws NullPointerException.
         */
        @SerializedName("relation")
        public Integer relation;

        @SerializedName("supportMultiChoice")
        public int supportMultiChoice;

        /**
         * Only the value 1 gives true; 0, a missing key and any other number all give false.
         */
        public boolean isSupportMultiChoice() {
            return supportMultiChoice == 1;
        }
    }

    @Keep
    public static class K3FilterDescInfo implements Serializable {
        private static final long serialVersionUID = -1133711645257223479L;

        @SerializedName("filterDescText")
        public String filterDescText;
    }

    @Keep
    public static class K3JsonValue implements Serializable {
        private static final long serialVersionUID = -1133711645257223477L;

        @SerializedName("fcs")
        public List<K3FilterCondition> fcs;

        @SerializedName("rl")
        public int rl;
    }

    @Keep
    public static class K3FilterCondition implements Serializable {
        private static final long serialVersionUID = -1133711645257223478L;

        @SerializedName("ct")
        public String ct;

        @SerializedName("fm")
        public int fm;

        @SerializedName("ft")
        public String ft;

        @SerializedName("lv")
        public List<String> lv;

        @SerializedName("s")
        public int s;

        @SerializedName("sv")
        public String sv;
    }

    @Keep
    public static class K3FilterOptionValue implements Serializable {
        private static final long serialVersionUID = -1133711645257223476L;

        @SerializedName("bizId")
        public String bizId;

        @SerializedName("filterDescInfo")
        public K3FilterDescInfo filterDescInfo;

        @SerializedName("filterDisplayName")
        public String filterDisplayName;

        @SerializedName("filterId")
        public String filterId;

        @SerializedName("filterOptionText")
        public String filterOptionText;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("isAll")
        public int isAll;

        @SerializedName("isSelected")
        public boolean isSelected;

        /**
         * May arrive either as a string holding JSON text or as a nested value that Gson reads
         * into generic maps and lists. Both getters below accept either form.
         */
        @SerializedName("jsonValue")
        public Object jsonValue;

        @Nullable
        private K3JsonValue jsonValueObj;

        @SerializedName("sfPic")
        public String sfPic;

        @SerializedName("shopCategoryId")
        public Object shopCategoryId;

        @SerializedName("usfPic")
        public String usfPic;

        /**
         * Parses on the first call and returns the cache after that. A string is parsed directly;
         * any other value is first turned back into JSON text and then parsed, so a map with rl
         * set to 2 becomes a K3JsonValue with rl 2. On malformed text Gson's exception reaches the
         * caller and the cache stays null, so the next call tries again. A null jsonValue returns
         * null.
         */
        public K3JsonValue getJsonValueObj() {
            if (jsonValueObj == null && jsonValue != null) {
                if (jsonValue instanceof String) {
                    jsonValueObj = GsonUtil.getGson().fromJson((String) jsonValue, K3JsonValue.class);
                } else {
                    jsonValueObj = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(jsonValue), K3JsonValue.class);
                }
            }
            return jsonValueObj;
        }

        /**
         * Returns an empty string for null, the text itself when jsonValue arrived as a string,
         * and its JSON serialization otherwise.
         */
        public String getJsonValueString() {
            if (jsonValue == null) {
                return "";
            }

            if (jsonValue instanceof String) {
                return (String) jsonValue;
            } else {
                return GsonUtil.getGson().toJson(jsonValue);
            }
        }
    }

    @Keep
    public static class K3FilterOption implements Serializable, OptionItem {
        private static final long serialVersionUID = -1133711645257223475L;

        /**
         * Equals the value that K3GroupFilterOption.isSupportMultiChoice tests for. Comparing it
         * with the int field widens the int to long.
         */
        public static final long SUPPORT_MULTI_CHOICE = 1;

        @SerializedName("filterDisplayName")
        public String filterDisplayName;

        @SerializedName("filterIconUrl")
        public String filterIconUrl;

        @SerializedName("filterIndex")
        public int filterIndex;

        @SerializedName("filterOptTextInfo")
        public K3FilterOptTextInfo filterOptTextInfo;

        @SerializedName("filterOptionId")
        public String filterOptionId;

        /**
         * filterOptionRefreshTag, filterOptionStyle, filterOptionType, groupFilterStyle and
         * relation are boxed and stay null when their key is missing, so unbox them only after a
         * null check.
         */
        @SerializedName("filterOptionRefreshTag")
        public Integer filterOptionRefreshTag;

        @SerializedName("filterOptionStyle")
        public Integer filterOptionStyle;

        @SerializedName("filterOptionText")
        public String filterOptionText;

        @SerializedName("filterOptionType")
        public Integer filterOptionType;

        @SerializedName("filterOptionValues")
        public List<K3FilterOptionValue> filterOptionValues;

        @SerializedName("groupFilterOptions")
        public List<K3GroupFilterOption> groupFilterOptions;

        @SerializedName("groupFilterStyle")
        public Integer groupFilterStyle;

        @SerializedName("groupFilterTextInfo")
        public K3GroupFilterTextInfo groupFilterTextInfo;

        @SerializedName("relation")
        public Integer relation;

        @SerializedName("selectedFilterPicUrl")
        public String selectedFilterPicUrl;

        @SerializedName("supportMultiChoice")
        public int supportMultiChoice;

        @SerializedName("unselectedFilterPicUrl")
        public String unselectedFilterPicUrl;
    }

    @Keep
    public static class K3SortFilterItem implements Serializable {
        private static final long serialVersionUID = -1133711645257223474L;

        @SerializedName("iconUrl4Tab")
        public String iconUrl4Tab;

        @SerializedName("isSelected")
        public boolean isSelected;

        @SerializedName("sortCode")
        public String sortCode;

        @SerializedName("sortName")
        public String sortName;

        @SerializedName("sortNameForTab")
        public String sortNameForTab;

        @SerializedName("sortOptionId")
        public Object sortOptionId;

        @SerializedName("sortTypeList")
        public List<String> sortTypeList;
    }

    @Keep
    public static class K3SortFilterOptions implements Serializable, OptionItem {
        private static final long serialVersionUID = -1133711645257223473L;

        @SerializedName("optionName")
        public String optionName;

        @SerializedName("sortOptionValues")
        public List<K3SortFilterItem> sortOptionValues;

        @SerializedName("sortTabName")
        public String sortTabName;
    }
}
