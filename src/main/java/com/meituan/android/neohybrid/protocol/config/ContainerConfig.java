/*
 * Holds the settings for one hybrid container page. The inherited parse fills the fields from a
 * Bundle using the @Bean keys; a Parcel fills them in the same order that writeToParcel uses. The
 * plugin_config string is a JSON array. Each time it is parsed, plugin names are collected, and
 * for each name a config instance is found through ServiceLoader, given its JSON object and
 * cached. getConfig serves configs from that cache and loads names that are missing on demand.
 */
package com.meituan.android.neohybrid.protocol.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.globalpay.service.container.neo.protocol.config.BaseConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class ContainerConfig extends BaseConfig {

    public static final String NEO_URL = "url";
    public static final String NEO_SCENE = "neo_scene";
    public static final String NEO_PAGE_TYPE = "page_type";
    public static final String NEO_BUSINESS_PARAMS = "business_params";
    public static final String NEO_REPORT_PARAMS = "report_params";
    public static final String NEO_PLUGIN_CONFIG = "plugin_config";

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContainerConfig> CREATOR = new Parcelable.Creator<ContainerConfig>() {
        @Override
        public ContainerConfig createFromParcel(Parcel source) {
            return new ContainerConfig(source);
        }

        @Override
        public ContainerConfig[] newArray(int size) {
            return new ContainerConfig[size];
        }
    };

    /**
     * Filled by parsePluginConfig, which only adds entries. Repeated parses therefore accumulate
     * names and replace the cached config for a name that appears again.
     */
    private final Set<String> pluginNames = new HashSet<>();
    private final Map<String, BasePluginConfig> pluginConfigs = new HashMap<>();

    @Bean(NEO_URL)
    private String url = "";

    @Bean(NEO_SCENE)
    private String scene = "";

    @Bean(NEO_PAGE_TYPE)
    private String pageType = "";

    @Bean(NEO_BUSINESS_PARAMS)
    private String businessParams = "";

    @Bean(NEO_REPORT_PARAMS)
    private String reportParams = "";

    @Bean(NEO_PLUGIN_CONFIG)
    private String pluginConfig = "";

    public ContainerConfig() {

    }

    /**
     * Strings are read in exactly the order writeToParcel writes them, and both sides must change
     * together. Plugin configs are not parcelled, so they are rebuilt from the JSON here.
     */
    protected ContainerConfig(Parcel in) {
        url = in.readString();
        scene = in.readString();
        pageType = in.readString();
        businessParams = in.readString();
        reportParams = in.readString();
        pluginConfig = in.readString();

        parsePluginConfig();
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(scene);
        dest.writeString(pageType);
        dest.writeString(businessParams);
        dest.writeString(reportParams);
        dest.writeString(pluginConfig);
    }

    public final String getUrl() {
        return url;
    }

    public final String getScene() {
        return scene;
    }

    public String getPageType() {
        return pageType;
    }

    public final String getBusinessParams() {
        return businessParams;
    }

    public final String getReportParams() {
        return reportParams;
    }

    /**
     * Setting new JSON reparses it at once, so the names and cached configs reflect it
     * immediately.
     */
    public final void setPluginConfig(String pluginConfig) {
        this.pluginConfig = pluginConfig;
        parsePluginConfig();
    }

    public Set<String> getPluginNames() {
        return pluginNames;
    }

    @Override
    public final void parse(Bundle data) {
        // The superclass fills the fields first, so pluginConfig already holds the bundle's JSON
        // when it is parsed.
        super.parse(data);
        parsePluginConfig();
    }

    private void parsePluginConfig() {
        JsonParser parser = new JsonParser();
        // The value must be a JSON array; Gson's getAsJsonArray throws IllegalStateException for
        // any other element.
        JsonArray pluginConfigArray = parser.parse(pluginConfig).getAsJsonArray();
        if (pluginConfigArray == null) {
            return;
        }
        // "statistic" is added whenever the array is read, even an empty one. For example,
        // [{"plugin_name":"a"}] yields the names statistic and a.
        pluginNames.add("statistic");

        for (JsonElement pluginConfigElement : pluginConfigArray) {
            JsonObject pluginConfigObject = pluginConfigElement.getAsJsonObject();
            if (pluginConfigObject != null) {
                // Each object element must carry a string plugin_name, or this call fails.
                String pluginName = pluginConfigObject.get("plugin_name").getAsString();
                pluginNames.add(pluginName);

                // Only the first implementation registered under the name is used. A name with no
                // implementation is still recorded in pluginNames but gets no config.
                List<?> configs = ServiceLoader.load(BasePluginConfig.class, pluginName);
                if (configs != null && configs.size() > 0) {
                    BasePluginConfig pluginConfig = ((BasePluginConfig) configs.get(0));
                    pluginConfig.parse(pluginConfigObject);
                    pluginConfigs.put(pluginName, pluginConfig);
                }
            }
        }
    }

    /**
     * 获取指定插件的插件配置对象
     *
     * @param pluginName 插件名称
     * @param <T>        插件配置类型
     * @return 返回找到的插件配置
     */
    @SuppressWarnings("unused")
    public <T extends BasePluginConfig> T getConfig(String pluginName) {
        // A name that is not yet cached triggers a ServiceLoader lookup, and the first result is
        // cached without calling parse on it. The method returns null when nothing is registered,
        // and the unchecked cast fails at the caller if T does not match.
        if (!pluginConfigs.containsKey(pluginName)) {
            List<?> configs = ServiceLoader.load(BasePluginConfig.class, pluginName);
            if (configs != null && configs.size() > 0) {
                pluginConfigs.put(pluginName, (BasePluginConfig) configs.get(0));
            }
        }

        BasePluginConfig config = pluginConfigs.get(pluginName);
        if (config != null) {
            return (T) config;
        }
        return null;
    }
}
