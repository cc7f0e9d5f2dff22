/*
 * Drives Pouch ad rendering for one feed slot in two stages. prepareRenderOptions is static and
 * runs before rendering: it builds an MTFPouchModel and a PouchMTFManager from the item's
 * "json_data", configures the dynamic-layout builder, and stores both objects in the item's extras
 * under "$_pouch" and "$_config". renderInto later reads them back into the manager and config
 * fields, attaches the plugins and a render callback, renders a PouchModel into the container, and
 * may add a version watermark. onAppear, onDisappear and onDestroy act on those two fields.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotListener;
import com.sankuai.sailor.flash.FlashBaseListFragment.FlashListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AdPouchRenderDecorator implements FeedSlotListener {

    // 业务卡片数据，在对应的CardProvider的其他周期中提供
    @NonNull
    public final FlashListListener slotData;

    /**
     * The config is null until renderInto finds it in the extras, and it is cleared again by
     * onDestroy.
     */
    @Nullable
    public MTFPouchModel config;


    /**
     * Pouch框架使用的渲染管理对象
     */
    @Nullable
    public PouchMTFManager manager;

    public AdPouchRenderDecorator(@NonNull FlashListListener slotData) {
        this.slotData = slotData;
    }

    /**
     * 为动态化渲染器准备配置，并把Pouch配置放入extraData
     */
    @NonNull
    public static Object prepareRenderOptions(@NonNull DynamicConfig.Builder builder, @NonNull FeedSlotItem feedSlotData) {

        // 获取配置数据
        Map<String, Object> dslMap = feedSlotData.getExtras() != null && feedSlotData.getExtras().get("json_data") instanceof Map ? (Map<String, Object>) feedSlotData.getExtras().get("json_data") : null;

        // 创建配置对象
        MTFPouchModel config = new MTFPouchModel(getStringOption("business_name", "home_page_ad_px", dslMap));

        // 添加自定义扩展事件处理
        Object mtfEventHandlers = feedSlotData.getExtras() != null ? feedSlotData.getExtras().get("mtf_event_handlers") : null;
        // Extra event handlers are taken only when the value is a List, and any other type is
        // ignored.
        if (mtfEventHandlers instanceof List) {
            config.extraEvents = (List) mtfEventHandlers;
        }

        // 产品数据独立
        config.eventKeys = new HashSet<>();
        // Every call gets new empty key sets, so configs made for different items do not share
        // these collections.
        config.reportKeys = new HashSet<>();

        // The manager is built from the config, so the config must be fully prepared before this
        // call.
        PouchMTFManager mtfPouchManager = PouchMTFManager.create(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), config);
        // 把Pouch配置应用到DSL配置上
        mtfPouchManager.configure(builder);

        // 在创建时顺带创建Pouch配置，放到extraData里传出去
        if (feedSlotData.getExtras() == null) {
            // When extras are missing, nothing is stored, so renderInto for this item later fails
            // with "mtf_config_or_manager_null". The builder is still returned already configured.
            AdRenderMonitor.reportRenderError("extra_data_null");
            return builder;
        }

        // These keys are the hand-off to renderInto, which reads them back by type.
        feedSlotData.getExtras().put("$_pouch", mtfPouchManager);
        feedSlotData.getExtras().put("$_config", config);

        return builder;
    }

    @NonNull
    public static String getStringOption(@NonNull String key, @NonNull String defaultValue, @Nullable Map<String, Object> data) {
        // A value is used only if it is a non-empty String. For example {"render_mode": 5} or
        // {"template_id": ""} gives the default, and a null map always gives the default.
        String stringOption = defaultValue;
        if (data != null) {
            Object o = data.get(key);
            if (o instanceof String) {
                String temp = (String) o;
                if (!TextUtils.isEmpty(temp)) {
                    stringOption = temp;
                }
            }
        }
        return stringOption;
    }


    /**
     * Resumes the Pouch ad only after renderInto has set the manager, so it does nothing before
     * rendering or after onDestroy.
     */
    public final void onAppear() {
        if (manager != null && manager.getPouchManager() != null) {
            manager.getPouchManager().resumeAd();
        }
    }

    public final void onDisappear() {
        if (manager != null && manager.getPouchManager() != null) {
            manager.getPouchManager().pauseAd();
        }
    }

    /**
     * Both releases are wrapped in catch-all blocks, so a failure in one does not stop the other.
     * A null Pouch manager throws inside the try and is swallowed there. The fields are cleared in
     * every case.
     */
    public final void onDestroy() {
        i.m("new-ad-platinum", "【AdPouchRenderDecorator-" + hashCode() + "】(onDestroy) 渲染被销毁");
        // ConfigModel 重的监听需要手动移除
        if (config != null && config.listController != null) {
            try {
                config.listController.recycle();
            } catch (Throwable e) {
                // 销毁失败时忽略
            }
        }

        // 清理Controller引用
        if (manager != null) {
            try {
                manager.getPouchManager().destroy();
            } catch (Throwable e) {
                // 销毁失败时忽略
            }
        }
        //将引用置空
        manager = null;
        // After this, onAppear and onDisappear become no-ops, and a new render needs a new
        // renderInto call.
        config = null;
    }

    // 解耦的渲染链路
    public final boolean renderInto(@NonNull FrameLayout container, @Nullable DynamicLayoutItem dlItem, @NonNull FeedSlotItem feedSlotData, @Nullable final AdRenderReporter callback) {
        // Returns true only when every step succeeds and an ad view exists after rendering. Each
        // earlier exit reports its reason and returns false, so the container knows the render
        // failed.
        i.m("new-ad-platinum", "【AdPouchRenderDecorator-" + hashCode() + "】(renderInto) 开始渲染卡片|FeedSlotData:" + feedSlotData.hashCode());

        // 从extraData中取出预渲染阶段创建的manager和config
        manager = feedSlotData.getExtras() != null && feedSlotData.getExtras().get("$_pouch") instanceof PouchMTFManager ? (PouchMTFManager) feedSlotData.getExtras().get("$_pouch") : null;
        config = feedSlotData.getExtras() != null && feedSlotData.getExtras().get("$_config") instanceof MTFPouchModel ? (MTFPouchModel) feedSlotData.getExtras().get("$_config") : null;

        // 配置或API依赖为空，或配置manager的时候出错
        if (config == null || manager == null) {
            // Both objects are needed because the manager renders and the config carries the
            // listener list and plugins.
            AdRenderMonitor.reportRenderError("mtf_config_or_manager_null");
            return false;
        }

        // 确定主Item，
        // 注意，这里必须要主动告诉容器，当前渲染的Controller是否出错
        if (dlItem == null) {
            // The dynamic layout item is saved on the config only after this check, so onDestroy
            // never recycles a null controller.
            AdRenderMonitor.reportRenderError("render_item_not_dl_item");
            return false;
        }
        // Stored on config so that onDestroy can release it through config.listController.
        config.listController = dlItem;

        // 创建插件配置
        List<Map<String, Object>> plugins = new ArrayList<>();

        // 首页上报插件，透传页面参数
        HashMap<String, Object> pluginParamsMap = new HashMap<>();
        // Only the homepage report plugin gets page parameters, and the other two plugins get
        // empty parameter maps. Null page values are skipped, as in AdFeedSlotProvider.bind.
        HashMap<String, Object> params = new HashMap<>();
        Object value = slotData.getPageParams().get("home_window_id");
        if (value != null) {
            params.put("home_window_id", value);
        }
        value = slotData.getPageParams().get("uuid");
        if (value != null) {
            params.put("uuid", value);
        }
        value = slotData.getPageParams().get("version");
        if (value != null) {
            params.put("version", value);
        }

        pluginParamsMap.put("plugin_name", "clcad-sailor-homepage-report");
        pluginParamsMap.put("plugin_params", params);
        plugins.add(pluginParamsMap);

        // 容器生命周期插件
        pluginParamsMap = new HashMap<>();
        params = new HashMap<>();
        pluginParamsMap.put("plugin_name", "clcad-container-life-cycle");
        pluginParamsMap.put("plugin_params", params);
        plugins.add(pluginParamsMap);

        // 动效事件插件
        pluginParamsMap = new HashMap<>();
        params = new HashMap<>();
        pluginParamsMap.put("plugin_name", "clcad-pouch-effect-event");
        pluginParamsMap.put("plugin_params", params);
        plugins.add(pluginParamsMap);


        // The plugin order here, report, life cycle and then effect event, is the order passed to
        // the config.
        config.setEventList((ArrayList) plugins);

        // 渲染回调配置
        AdPouchRenderCallback adPouchRenderCallback = new AdPouchRenderCallback(this, container, callback);
        // The listener is set before render, so a result produced during rendering already reaches
        // this callback.
        manager.getPouchManager().setListener(adPouchRenderCallback);

        // 组装数据到pouchModel中
        Map<String, Object> dslMap = !(feedSlotData.getExtras() == null || !(feedSlotData.getExtras().get("json_data") instanceof Map)) ? (Map<String, Object>) feedSlotData.getExtras().get("json_data") : null;

        // 从上面存储的配置中抽取数据，重新组装
        PouchModel pouchModel = new PouchModel();
        // Each field falls back to its default when "json_data" is missing or holds a non-String
        // or empty value, for example render mode "MTF" and business name "default".
        pouchModel.renderMode = getStringOption("render_mode", "MTF", dslMap);
        pouchModel.containerId = getStringOption("container_id", "clcad_mtf_pouch_container", dslMap);
        pouchModel.templateId = getStringOption("template_id", "", dslMap);
        pouchModel.businessName = getStringOption("business_name", "default", dslMap);
        pouchModel.stringData = getStringOption("string_data", "", dslMap);

        i.m("new-ad-platinum", "【AdPouchRenderDecorator-" + hashCode() + "】(renderInto) pouchModel=" + pouchModel);

        // 清理缓存的Pouch视图，然后调用渲染
        container.removeAllViews();
        manager.getPouchManager().render(container, pouchModel);

        // 判断渲染结构
        if (manager.getPouchManager().getAdView() == null) {
            // A render that leaves no ad view counts as a failure even though render itself
            // returned normally.
            AdRenderMonitor.reportRenderError("ad_view_null_after_render");
            return false;
        }

        // 如果开启了模版版本号调试模式，则在左上角添加水印，方便定位DL使用的模版和版本
        if (d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "K3Home").g("dl_show_version", false)) {
            // 删除同类水印
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                // The loop runs backwards because removeViewAt shifts later children down, and a
                // forward loop would skip the child after each removal.
                View child = container.getChildAt(i);
                // Views tagged true under this key are watermarks added earlier, so each render
                // leaves at most one watermark.
                if (Boolean.TRUE.equals(child.getTag(800514888))) {
                    container.removeViewAt(i);
                }
            }

            // 获取DL模版Id和版本号，格式为 TemplateName=<模版Id>\nVersion=<版本号>
            String templateTag = "TemplateName=";
            // With slot id "s1" and template version "3", the text is
            // "TemplateName=s1\nVersion=3". Missing parts are written as "unknown".
            if (feedSlotData.getSlotId() != null) {
                templateTag += feedSlotData.getSlotId();
            } else {
                templateTag += "unknown";
            }
            String version = "\nVersion=";
            if (feedSlotData.getDynamicData() instanceof DynamicData) {
                DynamicData data = (DynamicData) feedSlotData.getDynamicData();
                String templateVersion = data.templateVersion;
                if (!TextUtils.isEmpty(templateVersion)) {
                    version += templateVersion;
                } else {
                    version += "unknown";
                }
            } else {
                version += "unknown";
            }
            String text = templateTag + version;

            TextView watermark = new TextView(container.getContext());
            watermark.setText(text);
            watermark.setTextColor(Color.WHITE);
            watermark.setTextSize(10);
            watermark.setPadding(8, 4, 8, 4);
            // The color is ARGB, so the AA alpha gives a semi-transparent black behind white 10sp
            // text. The padding values are in pixels.
            watermark.setBackgroundColor(0xAA000000);
            watermark.setTag(800514888, true);

            // 放到左上角
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The watermark is added after render, so it sits above the Pouch ad view in the
            // FrameLayout.
            params1.gravity = Gravity.TOP | Gravity.START;
            container.addView(watermark, params1);

        }

        return true;
    }
}
