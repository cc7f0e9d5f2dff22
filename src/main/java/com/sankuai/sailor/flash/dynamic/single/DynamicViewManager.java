/*
 * Loads and shows one dynamic-layout card. render either reapplies new JSON to the current
 * template or starts an rx load of the template info for a new name. Only one load is active,
 * because the previous subscription is cancelled first. applyData lazily creates the FrameLayout
 * container, feeds DynamicData to the layout engine and renders into it. attachToContainer then
 * attaches the engine once per data change, guarded by the rendered flag. It needs applyData to
 * have created the container first.
 */
package com.sankuai.sailor.flash.dynamic.single;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.camera.video.e0;
import androidx.compose.ui.platform.w;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.config.ModeConfigListener;
import com.sankuai.sailor.flash.dynamic.custom.HandlerRegistry;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.spcialbusiness.IssuerChainCleaner;

import java.util.Objects;

import org.json.JSONObject;

import rx.Subscription;
import rx.Single;

/**
 * 单卡片动态视图管理器，负责模板加载与渲染。
 */
public final class DynamicViewManager {
    // 当前加载的动态模板名
    public String templateName;
    /**
     * The JSON last passed to render; the next render compares against it to decide whether the
     * card must be reattached.
     */
    public JSONObject dataJson;

    /**
     * The DynamicData last applied; a render with the same template copies its name, version,
     * local path and URL and swaps in only the new JSON.
     */
    public DynamicData dynamicData;

    public final Context context;

    @Nullable
    public final w templateProvider;

    /**
     * The active template load; it is replaced on each template change and cancelled by
     * cancelPendingLoad or by a render with a different template.
     */
    public Subscription subscription;

    @Nullable
    public FrameLayout container;

    public final DynamicControllerImpl layoutEngine;
    @Nullable
    public final IssuerChainCleaner specialBusiness;

    /**
     * True once attachToContainer has attached the engine; render clears it when the data object
     * changes, so the next attach happens again.
     */
    public boolean rendered = false;

    public DynamicViewManager(Context ctx,
                              w provider,
                              IssuerChainCleaner sb,
                              @Nullable DynamicConfig.Builder builder) {
        context = ctx;
        templateProvider = provider;
        specialBusiness = sb;
        // The action handlers must be set on the builder before build(), since the controller is
        // created from the built config.
        builder.setActionSubscribers(HandlerRegistry.getInstance().getHandlers());
        layoutEngine = builder.build().createController(ctx);
    }

    public final void cancelPendingLoad() {
        Subscription sub = subscription;
        if (sub != null) {
            sub.unsubscribe();
        }
    }

    public final void attachToContainer() {
        // When container is still null, nothing happens and rendered stays false, so a later call
        // can still attach.
        if (rendered) {
            return;
        }
        DynamicControllerImpl controller = layoutEngine;
        if (controller != null && container != null) {
            rendered = true;
            controller.attachTo(container);
        }
    }

    @Nullable
    public final FrameLayout getContainer() {
        return container;
    }

    public final void render(String templateName, JSONObject jsonData) {
        e0.c("render templateName: ", templateName, "DLViewManager");

        // JSONObject does not override equals, so this compares references: a new object with
        // identical content still clears rendered.
        if (!Objects.equals(dataJson, jsonData)) {
            rendered = false;
        }
        dataJson = jsonData;

        // Same template name (two nulls also match): no load is needed and the data is rebuilt at
        // once; without earlier DynamicData, an empty DynamicData is applied instead.
        if (TextUtils.equals(templateName, this.templateName)) {
            DynamicData data;
            if (dynamicData == null) {
                data = new DynamicData.Builder().build();
            } else {
                DynamicData.Builder builder = new DynamicData.Builder();
                builder.setTemplateName(dynamicData.getTemplateName());
                builder.setTemplateVersion(dynamicData.getTemplateVersion());
                builder.setJsonData(jsonData);
                builder.setLocalPath(dynamicData.getLocalPath());
                builder.setTemplateUrl(dynamicData.getTemplateUrl());
                data = builder.build();
            }
            applyData(data, false);
        } else {
            // The previous load is cancelled before the name changes, so a slow result for the old
            // template cannot arrive after the new one.
            Subscription sub = subscription;
            if (sub != null) {
                sub.unsubscribe();
            }

            this.templateName = templateName;

            w provider = templateProvider;
            Single observable = null;
            if (provider != null) {
                // Template info from the provider is wrapped with Single.just and emitted without
                // any fetch.
                FlexboxTemplateInfo info = provider.a(templateName);
                if (info != null) {
                    observable = Single.just(info);
                }
            }

            if (observable == null) {
                // provider 未提供模板信息时，通过资源管理器加载
                if (!TextUtils.isEmpty(templateName)) {
                    // An empty or null name cannot be fetched, so it becomes an error Single
                    // instead.
                    observable = Single.create(new DynamicLoadAction(this, templateName));
                } else {
                    // 如果模板 ID 也是空的，那就只能报错了
                    observable = Single.error(new Exception("templateName is empty"));
                }
            }
            // Both success and error are observed on the Android main thread, and the subscription
            // is kept so a later template change can drop it.
            subscription = observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new androidx.camera.camera2.interop.i(this, jsonData),
                    new ModeConfigListener(2));
        }
    }

    /**
     * Creates the container on first use; with reset true, its old child views are removed before
     * the new data renders. The engine loads data before rendering into the container.
     */
    public final void applyData(DynamicData data, boolean reset) {
        // 创建容器
        if (container == null) {
            if (container == null) {
                container = new FrameLayout(context);
                // Registering a click listener makes the container clickable, so taps on it stop
                // here instead of reaching views behind it.
                container.setOnClickListener(new NoOpClickListener());
            }
        }

        if (container == null){
            return;
        }

        if (reset) {
            container.removeAllViews();
        }

        specialBusiness.attachOverlay();
        dynamicData = data;

        DynamicControllerImpl controller = layoutEngine;
        controller.load(data);
        controller.renderInto(container);
        controller.removeListener(new LayoutStateListener(this, data));
    }
}
