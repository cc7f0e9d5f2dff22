/*
 * Holds the settings for opening one container page: URL, scene, page type and mode, preload and
 * RTL flags, business and report params, a plugin-config JSON string and bundle info. It can be
 * built from a Bundle through parse or rebuilt from a Parcel. Both paths end in parsePluginConfig,
 * which turns the JSON string into the pluginNames set and the per-plugin config map. The plugin
 * set and map are mutable shared state: getPluginConfig fills the map lazily, setConfig overrides
 * entries, and neither is written to the parcel.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.globalpay.service.container.neo.protocol.config.BaseConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;
import com.sankuai.globalpay.service.util.uri.UriHelper;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Keep
public class NeoConfig extends BaseConfig {
    public static final String NEO_SCENE = "neo_scene";
    public static final String NEO_URL = "url";
    public static final String CLOSE_PAGE_KEY = "close_page_key";
    public static final String NEO_PAGE_TYPE = "page_type";
    public static final String NEO_PAGE_MODE = "page_mode";
    public static final String NEO_IS_PRELOAD = "is_preload";
    public static final String NEO_IS_RTL_LOCALE = "is_rtl_locale";
    public static final String NEO_BUSINESS_PARAMS = "business_params";
    public static final String NEO_REPORT_PARAMS = "report_params";
    public static final String NEO_PLUGIN_CONFIG = "plugin_config";
    public static final String NEO_BUNDLE_INFO = "bundle_info";
    /**
     * Names of plugins active in this container; parsePluginConfig and the Bundle constructor add
     * to it and nothing here removes from it.
     */
    private final Set<String> pluginNames = new HashSet<>();
    /**
     * Plugin config objects keyed by plugin name; entries come from the JSON, from lazy loading in
     * getPluginConfig, or from setConfig.
     */
    private final Map<String, BasePluginConfig> pluginConfigs = new HashMap<>();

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

    public NeoConfig() {
    }

    /**
     * parse fills the fields first, so getUrl already returns the bundle's URL when the path check
     * runs.
     */
    public NeoConfig(Bundle data) {
        parse(data);
        // 记录当前容器支持的插件列表
        String bizType = UriHelper.getPath(getUrl());
        if (bizType.equals("recce")) {
            getPluginNames().add("recce");
        }
    }

    /**
     * Adds statistic, benchmark and recreate on every call, even when the JSON is empty. It then
     * adds one name per array element and stores the first ServiceLoader implementation registered
     * under that name after it parses the element. Example: [{"plugin_name":"ui"}] gives the names
     * statistic, benchmark, recreate and ui. Nothing is cleared first, so repeated calls only add
     * or overwrite entries.
     */
    private void parsePluginConfig() {
        pluginNames.add("statistic");
        pluginNames.add("benchmark");
        pluginNames.add("recreate");
        if(TextUtils.isEmpty(pluginConfig)) {
            return;
        }
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(pluginConfig);
        // Valid JSON that is not an array, such as an object, is ignored apart from the three
        // built-in names; malformed JSON makes the parser throw instead.
        if(Objects.isNull(element) || !element.isJsonArray()) {
            return;
        }
        JsonArray items = element.getAsJsonArray();
        for(JsonElement elem : items) {
            // Each element must be a JSON object with a string plugin_name; otherwise Gson throws
            // here or on the next line.
            JsonObject item = elem.getAsJsonObject();
            if(Objects.isNull(item)) {
                continue;
            }
            String pluginName = item.get("plugin_name").getAsString();
            pluginNames.add(pluginName);
            // A name with no registered implementation stays in pluginNames but gets no config
            // entry.
            List<BasePluginConfig> configList = ServiceLoader.load(BasePluginConfig.class, pluginName);
            if (Objects.isNull(configList) || configList.isEmpty()) {
                continue;
            }
            BasePluginConfig pluginConfig = configList.get(0);
            // This local shadows the pluginConfig string field; it is the loaded plugin object,
            // filled from this element's JSON.
            pluginConfig.parse(item);
            pluginConfigs.put(pluginName, pluginConfig);
        }
    }

    /**
     * Final, so plugin parsing always runs, and always after the base parse has handled the
     * bundle.
     */
    @Override
    public final void parse(Bundle data) {
        super.parse(data);
        parsePluginConfig();
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public boolean isPreload() {
        return isPreload;
    }

    /**
     * Only the exact string "1" counts as RTL; values such as "true" or "" give false.
     */
    public boolean isRTLLocale() {
        return isRTLLocale.equals("1");
    }


    /**
     * Reads values in exactly the order writeToParcel writes them. Plugin state is rebuilt from
     * the pluginConfig string, not copied.
     */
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

    /**
     * Ten values in fixed order, with the boolean as one byte. Any change here must be mirrored in
     * the Parcel constructor.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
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

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setScene(String scene) {
        this.scene = scene;
    }

    public final void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    /**
     * Reparses at once, so new plugins show up right away; names and configs from the previous
     * string stay in place.
     */
    public final void setPluginConfig(String pluginConfig) {
        this.pluginConfig = pluginConfig;
        parsePluginConfig();
    }

    public final String getBundleInfo() {
        return bundleInfo;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Prefers an explicit scene. Otherwise it joins the URL's host and path, so host pay with path
     * /cashier gives pay/cashier.
     */
    public final String getScene() {
        if(!TextUtils.isEmpty(scene)) {
            return scene;
        }
        // 将url中的主机+路径作为场景名
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost() + uri.getPath();
        }
        return "";
    }

    public final String getBusinessParams() {
        return businessParams;
    }

    public final String getReportParams() {
        return reportParams;
    }

    /**
     * Returns the live set, so changes made by callers affect containsPlugin.
     */
    @NonNull
    public Set<String> getPluginNames() {
        return pluginNames;
    }

    public boolean containsPlugin(String pluginName) {
        return pluginNames.contains(pluginName);
    }

    /**
     * On a miss it loads and caches the first registered implementation without parsing any JSON
     * into it. When none exists, it returns null and tries loading again on the next call. The
     * cast is unchecked, so asking for the wrong T fails only when the caller uses the result.
     */
    @Nullable
    public <T extends BasePluginConfig> T getPluginConfig(String pluginName) {
        if (!pluginConfigs.containsKey(pluginName)) {
            List<BasePluginConfig> configList = ServiceLoader.load(BasePluginConfig.class, pluginName);
            if (Objects.nonNull(configList) && !configList.isEmpty()) {
                pluginConfigs.put(pluginName, configList.get(0));
            }
        }
        BasePluginConfig config = pluginConfigs.get(pluginName);
        return Objects.nonNull(config) ? (T) config : null;
    }

    /**
     * An empty name or a null config is ignored; otherwise it replaces any entry already stored
     * under that name.
     */
    public void setConfig(String pluginName, BasePluginConfig pluginConfig) {
        if (TextUtils.isEmpty(pluginName) || Objects.isNull(pluginConfig)) {
            return;
        }
        pluginConfigs.put(pluginName, pluginConfig);
    }

    private static final String PATH_STANDARD_CASHIER = "standard_cashier";
    private static final String NB_TYPE_STANDARD_CASHIER = "standard-cashier";
    private static final String NB_TYPE_PRE_CASHIER = "pre-cashier";

    /**
     * Matches the substring anywhere in the URL, query included; any URL without standard_cashier
     * yields pre-cashier.
     */
    public final String getNbType() {
        return url.contains(PATH_STANDARD_CASHIER) ? NB_TYPE_STANDARD_CASHIER : NB_TYPE_PRE_CASHIER;
    }
}
