/*
 * Keeps a name-keyed map of plugins built for one render context and passes container visibility
 * changes, events, report requests and teardown on to every one of them. createPlugin loads a
 * plugin by name through CanvasHelper and reports a success metric. It then gives the plugin the
 * shared RenderContext and any extra params, calls init, and registers it. refreshPlugins resets
 * and drops the current set, then rebuilds it from a data map: either from the "plugin" list plus
 * the config's event list, or from three id keys. The dispatch methods walk the map's values in
 * HashMap order, not load order.
 */
package com.sankuai.clc.ad.pouch.core.plugin;

import androidx.annotation.NonNull;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.core.model.RenderContext;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequest;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequestAlt;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorInfo;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorReporter;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.core.plugin.base.PouchReportHandler;
import com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PouchPluginManager {
    public final RenderContext params;
    /**
     * Raw map from plugin name to AbsPouchBasePlugin; putting the same name twice replaces the
     * earlier instance without resetting or destroying it.
     */
    public final HashMap plugins = new HashMap();

    public PouchPluginManager(@NonNull RenderContext params) {
        this.params = params;
    }

    /**
     * 收集需要上报的数据
     */
    public final HashMap collectReportData() {
        // All plugins write into this one map, so a key written by a later plugin overwrites the
        // same key from an earlier one.
        HashMap<String, Object> map = new HashMap<>();
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.appendReportData(map);
        }
        return map;
    }

    /**
     * 通知插件外部Container可见可见
     */
    public final void notifyContainerVisible() {
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.containerFromInvisibleToVisible();
        }
    }

    public final void notifyContainerInvisible() {
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.containerFromVisibleToInvisible();
        }
    }

    public final void createPlugin(String pluginName, Map<String, Object> pluginParams) {
        // A null result counts as a failure in the metric, and nothing is registered.
        AbsPouchBasePlugin plugin = CanvasHelper.loadPouchPlugin(pluginName);

        boolean isCreateSuccess = plugin != null;
        RenderContext params = this.params;
        MonitorInfo monitorInfo = MonitorInfo.from(params.config, params.model);
        monitorInfo.msg = isCreateSuccess ? "插件创建成功" : "插件创建失败";
        monitorInfo.templateVersion = ((MTFPouchContainer) params.view).getTemplateName();
        // Reports 1 on success and 0 on failure under one metric name, tagged with the container's
        // template name; the cast assumes params.view is an MTFPouchContainer.
        MonitorReporter.reportMetric("CLCAdPouchPluginSR", isCreateSuccess ? 1 : 0, monitorInfo);
        if (plugin != null) {
            // Params and extra params are set before init so that init can read them;
            // PouchEffectEventPlugin, for example, registers its observer on pluginParams.config
            // during init.
            plugin.setPluginParams(params);
            if (pluginParams != null) {
                plugin.setExtraParams(pluginParams);
            }
            plugin.init();
            plugins.put(pluginName, plugin);
        }
    }

    public final void loadPluginsByIds(String key, Map data) {
        // Any exception, such as a ClassCastException when the value is not a list of strings,
        // silently stops the remaining ids; plugins created before the failure stay registered.
        try {
            List<String> list = (List<String>) data.get(key);
            if (list != null && !list.isEmpty()) {
                for (String id : list) {
                    createPlugin(id, null);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    public final void loadPluginsWithParams(String key, Map data) {
        try {
            List<Map> list = (List<Map>) data.get(key);
            if (list != null && !list.isEmpty()) {
                for (Map map : list) {
                    // The params are read from plugin_params, falling back to params when
                    // plugin_params is absent; a null name is passed on to createPlugin as is.
                    String name = (String) map.get("plugin_name");
                    Map params = (Map) map.get("plugin_params");
                    if (params == null) {
                        params = (Map) map.get("params");
                    }
                    createPlugin(name, params);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Old plugins get resetPlugin, not onDestroy, before the map is cleared.
     */
    public final void refreshPlugins(HashMap data) {
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.resetPlugin();
        }
        plugins.clear();

        // Without a "plugin" key, the three keys are loaded in this order, and an id repeated
        // across keys replaces its earlier instance.
        if (data.get("plugin") == null) {
            loadPluginsWithParams("interactionCapabilityIDsWithParams", data);
            loadPluginsByIds("interactionCapabilityIDs", data);
            loadPluginsByIds("reportProcedureIDs", data);
        } else {
            List plugins = (List) data.get("plugin");
            // Copies the list and the data map so that appending the config's event entries leaves
            // the caller's data unchanged; the event entries load after the listed plugins.
            List newPlugins = new ArrayList(plugins);
            // add eventList
            PouchState config = this.params.config;
            if (config != null) {
                List<Map<String, Object>> eventList = config.getEventList();
                if (eventList != null && !eventList.isEmpty()) {
                    newPlugins.addAll(eventList);
                }
            }
            HashMap newData = new HashMap(data);
            newData.put("plugin", newPlugins);
            loadPluginsWithParams("plugin", newData);
        }
    }

    public final void destroyPlugins() {
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
    }

    public final void dispatchEvent(String eventName, HashMap data) {
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            plugin.onReceiveEvent(eventName, data);
        }
    }

    /**
     * 分发业务方上报数据
     */
    public final void dispatchReportData(@NonNull ReportRequest reportData) {
        // The returned map is discarded, so this call only runs each plugin's appendReportData
        // before the handlers see the request.
        collectReportData();
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            // Only plugins that implement PouchReportHandler receive the request; the others are
            // skipped.
            if (plugin instanceof PouchReportHandler) {
                ((PouchReportHandler) plugin).handleReportData(reportData);
            }
        }
    }

    /**
     * 分发业务方上报事件
     */
    public final void dispatchReportEvent(@NonNull ReportRequestAlt reportEvent) {
        // As in dispatchReportData, report data is collected first and then thrown away.
        collectReportData();
        for (AbsPouchBasePlugin plugin : (Collection<AbsPouchBasePlugin>) plugins.values()) {
            if (plugin instanceof PouchReportHandler) {
                ((PouchReportHandler) plugin).handleReportEvent(reportEvent);
            }
        }
    }
}
