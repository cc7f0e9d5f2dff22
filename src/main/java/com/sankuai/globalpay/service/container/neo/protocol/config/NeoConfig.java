/*
 * Holds the launch settings of a Neo page (URL, scene, page type and mode, preload and
 * right-to-left flags, business, report and bundle strings) along with the plugins the page uses.
 * A Bundle goes through parse, which hands it to BaseConfig.parse and then runs parsePluginConfig.
 * The Parcel constructor reads the fields in writeToParcel's order and then runs the same plugin
 * parse. parsePluginConfig turns the plugin_config JSON array into names in pluginNames and
 * objects in pluginConfigs. getPluginConfig and setConfig can also add to pluginConfigs later.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.globalpay.service.util.uri.UriHelper;
import com.sankuai.meituan.serviceloader.c;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class NeoConfig extends BaseConfig {

    /**
     * Rebuilds a NeoConfig through the Parcel constructor, which also re-derives the plugin names
     * and configs from the plugin_config string.
     */
    public static final Parcelable.Creator<NeoConfig> CREATOR = new Parcelable.Creator<NeoConfig>() {
        @Override
        public NeoConfig createFromParcel(Parcel source) {
            return new NeoConfig(source);
        }

        @Override
        public NeoConfig[] newArray(int size) {
            return new NeoConfig[size];
        }
    };

    /**
     * getNbType looks for this url substring to choose the standard-cashier type; any other url
     * maps to pre-cashier.
     */
    private static final String PATH_STANDARD_CASHIER = "standard_cashier";
    private static final String NB_TYPE_PRE_CASHIER = "pre-cashier";
    private static final String NB_TYPE_STANDARD_CASHIER = "standard-cashier";

    /**
     * Public keys, one per field, that the Bean annotations below name.
     */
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

    /**
     * Names of the plugins the page uses. parsePluginConfig always adds statistic, benchmark and
     * recreate, and the Bundle constructor adds recce. getPluginNames returns this set itself, so
     * callers can add to it.
     */
    private final Set<String> pluginNames = new HashSet<>();
    /**
     * Plugin config objects keyed by plugin name. parsePluginConfig and setConfig fill it, and
     * getPluginConfig caches loads in it.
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
    /**
     * Kept as a string; isRTLLocale treats only the exact value 1 as true.
     */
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
     * The recce check calls getUrl after parse, so it sees the parsed url. A url whose path
     * UriHelper.getPath reports as recce adds the recce plugin name.
     */
    public NeoConfig(final Bundle bundle) {
        parse(bundle);
        if (UriHelper.getPath(getUrl()).equals("recce")) {
            getPluginNames().add("recce");
        }
    }

    public final String getReportParams() {
        return reportParams;
    }

    public final void setReportParams(final String reportParams) {
        this.reportParams = reportParams;
    }

    public final String getBusinessParams() {
        return businessParams;
    }

    public final String getBundleInfo() {
        return bundleInfo;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getScene() {
        if (!TextUtils.isEmpty(scene)) return scene;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost() + uri.getPath();
        }
        return "";
    }

    public final void setScene(final String scene) {
        this.scene = scene;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String mode) {
        pageMode = mode;
    }

    public boolean isPreload() {
        return isPreload;
    }

    public boolean isRTLLocale() {
        return isRTLLocale.equals("1");
    }

    /**
     * Chooses by substring, so standard_cashier anywhere in the url, including the query, yields
     * standard-cashier.
     */
    public final String getNbType() {
        if (url.contains(PATH_STANDARD_CASHIER)) {
            // 标准收银台
            return NB_TYPE_STANDARD_CASHIER;
        }else {
            // 预收银台
            return NB_TYPE_PRE_CASHIER;
        }
    }

    /**
     * Re-parses at once, so the new plugins are added to pluginNames and pluginConfigs; neither
     * collection is cleared, so earlier entries stay.
     */
    public final void setPluginConfig(final String pluginConfig) {
        this.pluginConfig = pluginConfig;
        parsePluginConfig();
    }

    public boolean containsPlugin(String name) {
        return pluginNames.contains(name);
    }

    /**
     * On the first request for a name with no stored config, the first entry that c.load returns
     * is cached under that name, so later calls get the same object. It returns null when nothing
     * is stored or loaded. The cast is unchecked, so the caller's type argument decides the
     * returned type.
     */
    public <T extends BasePluginConfig> T getPluginConfig(String name) {
        if (!pluginConfigs.containsKey(name)) {
            List<BasePluginConfig> res = c.load(BasePluginConfig.class, name);
            if (res != null && !res.isEmpty()) {
                pluginConfigs.put(name, res.get(0));
            }
        }
        BasePluginConfig pluginConfig = pluginConfigs.get(name);
        return pluginConfig != null ? (T) pluginConfig : null;
    }

    /**
     * Stores or replaces the config under key; an empty key or a null config is ignored.
     */
    public void setConfig(String key, BasePluginConfig basePluginConfig) {
        if (!TextUtils.isEmpty(key) && basePluginConfig != null) {
            pluginConfigs.put(key, basePluginConfig);
        }
    }

    public Set<String> getPluginNames() {
        return pluginNames;
    }

    /**
     * Adds the three default names even when plugin_config is empty. For each object in a JSON
     * array it adds plugin_name; when c.load yields an entry for that name, that object parses the
     * JSON object and is stored under the name, replacing any earlier one. JSON that is not an
     * array adds nothing more.
     */
    private void parsePluginConfig() {
        pluginNames.add("statistic");
        pluginNames.add("benchmark");
        pluginNames.add("recreate");
        if (TextUtils.isEmpty(pluginConfig)) {
            return;
        }
        JsonElement root = new JsonParser().parse(pluginConfig);
        if (root != null && root.isJsonArray()) {
            JsonArray pluginJson = root.getAsJsonArray();
            for (JsonElement singleConfigJson : pluginJson) {
                JsonObject singleConfig = singleConfigJson.getAsJsonObject();
                if (singleConfig == null) {
                    continue;
                }
                String pluginName = singleConfig.get("plugin_name").getAsString();
                pluginNames.add(pluginName);
                List<BasePluginConfig> pluginConfigList =
                        c.load(BasePluginConfig.class, pluginName);
                if (pluginConfigList != null && !pluginConfigList.isEmpty()) {
                    BasePluginConfig pluginConfig = pluginConfigList.get(0);
                    pluginConfig.parse(singleConfig);
                    pluginConfigs.put(pluginName, pluginConfig);
                }
            }
        }
    }

    /**
     * parsePluginConfig reads the pluginConfig field, so it must run after super.parse.
     */
    @Override
    public final void parse(Bundle extra) {
        super.parse(extra);
        parsePluginConfig();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back, with the boolean sent
     * as one byte. The plugin collections are not written; the reader rebuilds them from the
     * pluginConfig string.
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

    /**
     * Reads in exactly writeToParcel's order, so adding a field means changing both methods
     * together.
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
}
