/*
 * Homepage configuration split into header, body and footer modules, each with layout margins and
 * a list of components whose json_data stays raw JSON. Typed data is parsed on demand. Each getter
 * calls getSubData with one module and a fixed component id key, finds the matching component and
 * converts its JSON with the shared Gson instance. Search bar, address bar and atmosphere data
 * come from the header, and footer bar data from the footer; none of these getters reads the body.
 * The top-level searchBarData field is parsed directly and is separate from getSearchBarData.
 */
package com.sankuai.sailor.homepage.model.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.sailor.base.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 首页配置信息, 信息结构分 Header、Body、Footer, 每个部分有相对应的实体，但都在该类中获取
 */
@Keep
public class HomePageInfoV2 implements Serializable {

    /**
     * This pins the Java serialization version of the class.
     */
    private static final long serialVersionUID = 4732434094751231505L;

    /**
     * 模块Header区域信息
     */
    @SerializedName("module_header")
    public ModuleInfo moduleHeader;

    /**
     * 模块Body区域信息
     */
    @SerializedName("module_body")
    public ModuleInfo moduleBody;

    /**
     * 模块Footer区域信息
     */
    @SerializedName("module_footer")
    public ModuleInfo moduleFooter;

    /**
     * 顶部搜索框滚词信息，区分于innerBox类型的滚词信息
     */
    @SerializedName("searchBarData")
    public SearchBarInfo searchBarData;


    /**
     * 通用模块块信息
     */
    @Keep
    public static class ModuleInfo implements Serializable {


        /**
         * 布局信息
         */
        @SerializedName("layout_info")
        public LayoutInfo layoutInfo;

        /**
         * 组件list
         */
        @SerializedName("component_list")
        public List<ComponentInfo> componentList;
    }

    /**
     * component 通用信息
     */
    @Keep
    public static class ComponentInfo implements Serializable {
        /**
         * 组件布局信息
         */
        @SerializedName("layout_info")
        public LayoutInfo layoutInfo;

        /**
         * 业务方配置的组件id
         */
        @SerializedName("component_id")
        public String componentId;

        /**
         * 业务方提供的配置信息，采用jsonElement的方式解析
         */
        @SerializedName("json_data")
        public JsonElement jsonData;

        /**
         * Equality compares componentId and the JSON tree but ignores layoutInfo, so components
         * that differ only in margins compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ComponentInfo that = (ComponentInfo) o;
            return this.componentId.equals(that.componentId) && this.jsonData.equals(that.jsonData);
        }

        @Override
        public int hashCode() {
            // This hashes the same two fields as equals, so hash-based collections stay
            // consistent.
            return Objects.hash(this.componentId, this.jsonData);
        }
    }

    /**
     * 布局信息
     */
    @Keep
    public static class LayoutInfo implements Serializable {
        /**
         * 上间距
         */
        @SerializedName("margin_top")
        public int marginTop;

        /**
         * 下间距
         */
        @SerializedName("margin_bottom")
        public int marginBottom;
    }

    /*
     * 以下各子数据均从 ComponentInfo.json_data 中解析
     */
    /**
     * 顶部搜索框滚词信息 key
     */
    private static final String SEARCHBAR_SUB = "mach_pro_sailor_c_home_page_header_searchbar_sub";

    /**
     * 地址栏配置信息 key
     */
    private static final String TOP_ADDRESS_SUB = "mach_pro_sailor_c_home_page_address_bar_sub";

    /**
     * 首页顶部背景配置信息 key
     */
    private static final String TOP_ATMOSPHERE_SUB = "mach_pro_sailor_c_home_header_bg_sub";


    /**
     * 营销信息卡片 key
     */
    private static final String TOP_PROMOTION_BANNER_SUB = "mach_pro_sailor_c_home_page_promotion_banner_sub";

    /**
     * 首页底部浮层信息 key
     */
    private static final String BOTTOM_OVERLAY_SUB = "mach_pro_sailor_c_home_page_bottom_overlay_sub";

    /**
     * 获取首页 searchbar 信息
     */
    public SearchBarInfo getSearchBarData() {
        // This reads the header's component list, not the top-level searchBarData field.
        return getSubData(this.moduleHeader, SearchBarInfo.class, SEARCHBAR_SUB);
    }

    /**
     * 获取地址栏配置信息
     */
    public AddressBarInfo getAddressBarInfo() {
        return getSubData(this.moduleHeader, AddressBarInfo.class, TOP_ADDRESS_SUB);
    }

    /**
     * 获取顶部动态背景信息
     */
    public AtmosphereInfo getAtmosphereInfo() {
        return getSubData(this.moduleHeader, AtmosphereInfo.class, TOP_ATMOSPHERE_SUB);
    }

    /**
     * 获取首页底部悬浮窗配置信息
     */
    public FooterBarInfo getFooterBarInfo() {
        // This is the only getter that reads moduleFooter.
        return getSubData(this.moduleFooter, FooterBarInfo.class, BOTTOM_OVERLAY_SUB);
    }

    /**
     * 获取首页 subData 数据
     *
     * @param moduleInfo 模块
     * @param clazz      类属性
     * @param key        key
     */
    public <T> T getSubData(ModuleInfo moduleInfo, Class<T> clazz, String key) {
        // A missing module or a null or empty component list returns null without scanning.
        if (moduleInfo == null || CollectionUtils.isEmpty(moduleInfo.componentList)) {
            return null;
        }
        for (ComponentInfo componentInfo : moduleInfo.componentList) {
            // Null entries are skipped, and TextUtils.equals also tolerates a null componentId.
            if (componentInfo != null && TextUtils.equals(componentInfo.componentId, key)) {
                // A match whose JSON is null or prints as empty is passed over, and the scan
                // continues.
                if (componentInfo.jsonData != null && !TextUtils.isEmpty(componentInfo.jsonData.toString())) {
                    try {
                        // The first match that parses wins. For example, with a header list of
                        // [address bar, searchbar] and key SEARCHBAR_SUB, the first entry is
                        // skipped and the second is parsed into SearchBarInfo.
                        return GsonUtil.getGson().fromJson(componentInfo.jsonData, clazz);
                    } catch (Exception e) {
                        // A parse failure is only logged and the loop moves on, so a later
                        // component with the same id can still supply the data.
                        TunnelLogger.logFormattedDefault("homepage data", e);
                    }
                }
            }
        }
        // The result is null when no component matched the key or every match failed to parse.
        return null;
    }
}
