/*
 * Homepage configuration made of an ordered list of business modules plus the top search bar data.
 * Each ModuleInfo keeps its template id, name, order and raw data. Equality covers id, name and
 * data, while getUniqueKey also folds in the order.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 首页配置信息，包括搜索栏和模块列表
 */
@Keep
public class HomePageInfo implements Serializable {

    private static final long serialVersionUID = 4732434094751231504L;
    /**
     * 业务方Module的配置信息
     */
    @SerializedName("templateInfoList")
    public List<ModuleInfo> templateInfoList;

    /**
     * 顶部搜索框滚词信息，区分于innerBox类型的滚词信息
     */
    @SerializedName("searchBarData")
    public SearchBarInfo searchBarData;

    @Keep
    public static class ModuleInfo implements Serializable {
        /**
         * 业务方配置的模块id
         */
        @SerializedName("templateId")
        public String templateId;

        /**
         * 业务方配置的模块名称
         */
        @SerializedName("templateName")
        public String templateName;

        /**
         * 当前模板展示次序
         */
        @SerializedName("templateOrder")
        public int templateOrder;

        /**
         * 业务方提供的配置信息
         */
        @SerializedName("templateData")
        public Object templateData;

        /**
         * Two modules are equal when templateId, templateName and templateData match.
         * templateOrder is ignored, so the same module at another position compares equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ModuleInfo that = (ModuleInfo) o;
            return templateId.equals(that.templateId) && templateName.equals(that.templateName) && templateData.equals(that.templateData);
        }

        @Override
        public int hashCode() {
            // This hashes the same three fields as equals, which keeps the pair consistent in sets
            // and maps.
            return Objects.hash(templateId, templateName, templateData);
        }

        public String getUniqueKey() {
            // The key joins id and order with an underscore, for example id "banner" at order 2
            // gives "banner_2", so repeated modules at different orders get distinct keys.
            return this.templateId + "_" +this.templateOrder;
        }

    }

}
