/*
 * Holds the launch settings of a hybrid page container, read from a Bundle or a Parcel. It also
 * turns the plugin_config JSON string into a set of enabled plugin names plus per-plugin config
 * objects loaded through ServiceLoader. The Bundle and Parcel constructors both end in
 * parsePluginConfig, so the plugin state there comes from the pluginConfig string. getPluginConfig
 * fills the map lazily for plugins that were never listed, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.meituan.android.neohybrid.protocol.config;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.globalpay.service.container.neo.protocol.config.BaseConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;
import com.sankuai.globalpay.service.util.uri.UriHelper;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class NeoConfig extends BaseConfig {

    public static final String NEO_URL = "url";
    public static final String NEO_SCENE = "neo_scene";
    public static final String CLOSE_PAGE_KEY = "close_page_key";
    public static final String NEO_PAGE_TYPE = "page_type";
    public static final String NEO_PAGE_MODE = "page_mode";
    public static final String NEO_IS_PRELOAD = "is_preload";
    public static final String NEO_IS_RTL_LOCALE = "is_rtl_locale";
    public static final String NEO_BUSINESS_PARAMS = "business_params";
    public static final String NEO_REPORT_PARAMS = "report_params";
    public static final String NEO_PLUGIN_CONFIG = "plugin_config";
    public static final String NEO_BUNDLE_INFO = "bundle_info";

    @Bean(NEO_URL)
    private String url = "";
    @Bean(NEO_SCENE)
    private String scene = "";
    @Bean(CLOSE_PAGE_KEY)
    public String closePageKey = "";
    @Bean(NEO_PAGE_TYPE)
    private String pageType = "";
    @Bean(NEO_PAGE_MODE)
    private String pageMode = "";
    @Bean(value = NEO_IS_PRELOAD, defNumBool = 0)
    private boolean isPreload = false;
    @Bean(NEO_IS_RTL_LOCALE)
    private String isRTLLocale = "";
    @Bean(NEO_BUSINESS_PARAMS)
    private String businessParams = "";
    @Bean(NEO_REPORT_PARAMS)
    private String reportParams = "";
    @Bean(NEO_PLUGIN_CONFIG)
    private String pluginConfig = "";
    @Bean(NEO_BUNDLE_INFO)
    private String bundleInfo = "";

    /**
     * Names of enabled plugins; "statistic" is added on every plugin parse, and a name stays even
     * when no config class is found for it. getPluginNames hands out this set itself, so a
     * caller's add changes it.
     */
    private final Set<String> pluginNames = new HashSet<>();
    /**
     * Maps each plugin name to its config object, filled by parsePluginConfig, setConfig and the
     * lazy lookup in getPluginConfig.
     */
    private final Map<String, BasePluginConfig> pluginConfigs = new HashMap<>();

    public NeoConfig() {
    }

    public NeoConfig(Bundle args) {
        // parse must run first so getUrl returns the Bundle's url; if that url's kernel name is
        // "recce", the plugin is enabled by adding to the live name set.
        parse(args);
        // recce 链接自动启用 recce 插件
        if (UriHelper.getKernelName(getUrl()).equals("recce")) {
            getPluginNames().add("recce");
        }
    }

    private void parsePluginConfig() {
        // Added before the empty check, so even with no plugin_config the set holds "statistic".
        pluginNames.add("statistic");
        if (TextUtils.isEmpty(pluginConfig)) {
            return;
        }
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(pluginConfig);
        // Anything other than a JSON array, such as a single object, leaves only the default
        // plugin.
        if (jsonElement != null && jsonElement.isJsonArray()) {
            for (JsonElement item : jsonElement.getAsJsonArray()) {
                JsonObject pluginObject = item.getAsJsonObject();
                if (pluginObject == null) {
                    continue;
                }
                // Each entry needs a plugin_name, and that name is enabled even if no config class
                // is registered for it.
                String pluginName = pluginObject.get("plugin_name").getAsString();
                pluginNames.add(pluginName);
                // Example: [{"plugin_name":"ui","transparent":1}] adds "ui" to the names and, if
                // the loader returns a config for "ui", parses that object into the first result
                // and stores it under "ui". Earlier names are never cleared, and a name seen again
                // replaces its map entry.
                List<BasePluginConfig> configs = ServiceLoader.load(BasePluginConfig.class, pluginName);
                if (configs == null || configs.size() == 0) {
                    continue;
                }
                BasePluginConfig config = configs.get(0);
                config.parse(pluginObject);
                pluginConfigs.put(pluginName, config);
            }
        }
    }

    @Override
    public final void parse(Bundle args) {
        super.parse(args);
        // Runs after the base parse and reads the pluginConfig field as it then stands.
        parsePluginConfig();
    }

    public boolean containsPlugin(String pluginName) {
        return pluginNames.contains(pluginName);
    }

    public void setConfig(String pluginName, BasePluginConfig config) {
        // Empty names and null configs are ignored.
        if (TextUtils.isEmpty(pluginName) || config == null) return;
        pluginConfigs.put(pluginName, config);
    }

    public <T extends BasePluginConfig> T getPluginConfig(String pluginName) {
        // A plugin not yet in the map is loaded on demand and cached; when the loader finds
        // nothing, nothing is cached, so the next call queries it again.
        if (!pluginConfigs.containsKey(pluginName)) {
            List<BasePluginConfig> configs = ServiceLoader.load(BasePluginConfig.class, pluginName);
            if (configs != null && configs.size() > 0) {
                pluginConfigs.put(pluginName, configs.get(0));
            }
        }
        BasePluginConfig config = pluginConfigs.get(pluginName);
        if (config != null) {
            // Unchecked cast: asking for the wrong T fails with ClassCastException where the
            // caller assigns the result.
            return (T) config;
        }
        return null;
    }

    public Set<String> getPluginNames() {
        return pluginNames;
    }

    /**
     * 容器加载页面的链接地址
     */
    public final String getUrl() {
        return url;
    }

    public final void setUrl(String x) {
        this.url = x;
    }

    /**
     * 场景，未设置时取链接的 host + path
     */
    public final String getScene() {
        if (!TextUtils.isEmpty(scene)) {
            return scene;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // For a url with host a.b and path /c/d the scene is a.b/c/d; query and fragment are
            // dropped, and a url with no host gives the text null before the path.
            String scene = uri.getHost() + uri.getPath();
            return scene;
        }
        return "";
    }

    public final void setScene(String x) {
        this.scene = x;
    }

    /**
     * 页面类型
     */
    public String getPageType() {
        return pageType;
    }

    /**
     * 页面模式
     */
    public String getPageMode() {
        return pageMode;
    }

    public boolean isPreload() {
        return isPreload;
    }

    /**
     * 是否为rtl布局
     */
    public boolean isRTLLocale() {
        // Only the exact string "1" counts; "true" or "" give false.
        return isRTLLocale.equals("1");
    }

    /**
     * 业务自定义容器配置参数
     */
    public final String getBusinessParams() {
        return businessParams;
    }

    /**
     * 统计上报参数
     */
    public final String getReportParams() {
        return reportParams;
    }

    public final String getBundleInfo() {
        return bundleInfo;
    }

    public final void setPluginConfig(String pluginConfig) {
        this.pluginConfig = pluginConfig;
        // Reparses at once; plugin names from earlier parses stay in the set.
        parsePluginConfig();
    }

    public static final Parcelable.Creator<NeoConfig> CREATOR = new Parcelable.Creator<NeoConfig>() {
        @Override
        public NeoConfig createFromParcel(Parcel in) {
            return new NeoConfig(in);
        }

        @Override
        public NeoConfig[] newArray(int size) {
            return new NeoConfig[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly. closePageKey and the
        // plugin maps are not written; the maps are rebuilt from pluginConfig on the reading side,
        // so configs added only through setConfig do not travel.
        dest.writeString(url);
        dest.writeString(scene);
        dest.writeString(pageType);
        dest.writeString(pageMode);
        dest.writeByte((byte) (isPreload ? 1 : 0));
        dest.writeString(isRTLLocale);
        dest.writeString(businessParams);
        dest.writeString(reportParams);
        dest.writeString(pluginConfig);
        dest.writeString(bundleInfo);
    }

    public NeoConfig(Parcel in) {
        url = in.readString();
        scene = in.readString();
        pageType = in.readString();
        pageMode = in.readString();
        isPreload = in.readByte() != 0;
        isRTLLocale = in.readString();
        businessParams = in.readString();
        reportParams = in.readString();
        pluginConfig = in.readString();
        bundleInfo = in.readString();
        // Rebuilds names and configs from the pluginConfig string just read; the recce url check
        // of the Bundle constructor does not run here.
        parsePluginConfig();
    }
}
