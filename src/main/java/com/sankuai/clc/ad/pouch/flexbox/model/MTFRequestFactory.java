/*
 * Builds MTF dynamic-layout configuration for one model and routes what the rendered template
 * sends back. Each config gets the model's extra subscribers plus a ScopeActionEvent forwarding to
 * actionContainer, and a reporter forwarding to reportContainer. Both targets are read when an
 * event arrives, not when the config is built, so bindContainers may run after a config is made,
 * and a later call redirects earlier configs; until the first call, events and reports are
 * dropped. buildRequest sets up a whole single-card config, while applyCommonOptions adds only the
 * subscribers and reporter to a caller's builder.
 */
package com.sankuai.clc.ad.pouch.flexbox.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.options.IntPair;
import com.meituan.android.dynamiclayout.api.options.ThreadStrategy;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.presenter.PicassoImageLoader;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.clc.ad.foundation.util.DisplayUtils;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;
import com.sankuai.clc.ad.pouch.flexbox.event.ScopeActionEvent;
import com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集中构建MTF的请求配置，并把前端事件与上报转发给绑定的容器
 */
public final class MTFRequestFactory {

    /**
     * Targets for reports and actions, null until bindContainers runs and overwritten by each
     * later call.
     */
    public MTFPouchContainer reportContainer;
    public MTFPouchContainer actionContainer;
    public final MTFPouchModel model;

    public MTFRequestFactory(MTFPouchModel model) {
        this.model = model;
    }

    /**
     * 构建单卡请求配置
     */
    @Deprecated
    public final DynamicConfig.Builder buildRequest(Context context) {
        // The config itself gets the application context, while the image loader and channel use
        // the passed context.
        DynamicConfig.Builder builder = DynamicConfig.Builder.create(context.getApplicationContext());

        String businessName = model.key;
        builder.setBusiness(businessName);

        // The channel is the context's class simple name, so an activity class named MainActivity
        // gives MainActivity.
        String currentSimpleName = context.getClass().getSimpleName();
        builder.setChannel(currentSimpleName);

        PicassoImageLoader loader = new PicassoImageLoader(context);
        builder.setImageLoader(loader);

        List<ActionSubscriber> actionSubscribers;
        // Copies the extras so that appending the scope subscriber leaves the model's own list
        // unchanged; with no extras, the list holds only that subscriber.
        if (model.extraEvents == null) {
            actionSubscribers = new ArrayList<>();
        } else {
            actionSubscribers = new ArrayList<>(model.extraEvents);
        }
        actionSubscribers.add(new ScopeActionEvent(new PouchAdView.PouchActionListener() {
            @Override
            public void onEvent(@NonNull String eventKey, @Nullable HashMap actionKey) {
                if (actionContainer != null) {
                    actionContainer.onEvent(eventKey, actionKey);
                }
            }
        }));
        builder.setActionSubscribers(actionSubscribers);

        IDynamicReporter iDynamicReporter = new IDynamicReporter() {
            @Override
            public void report(String action, HashMap data, Map reportParams) {
                if (reportContainer != null) {
                    reportContainer.report(action, data, reportParams);
                }
            }
        };
        builder.setReporter(iDynamicReporter);
        // The exposure area is the full screen size reported by DisplayUtils.
        builder.setExposure(new IntPair(DisplayUtils.getScreenWidth(context),
                DisplayUtils.getScreenHeight(context)));
        builder.setThreadStrategy(ThreadStrategy.MAIN_THREAD);
        return builder;
    }

    /**
     * 应用公共属性
     */
    public final DynamicConfig.Builder applyCommonOptions(DynamicConfig.Builder builder) {

        // Same subscriber and reporter setup as buildRequest; each call adds a new
        // ScopeActionEvent, so separate builders do not share subscriber lists.
        List<ActionSubscriber> actionSubscribers;
        if (model.extraEvents == null) {
            actionSubscribers = new ArrayList<>();
        } else {
            actionSubscribers = new ArrayList<>(model.extraEvents);
        }
        actionSubscribers.add(new ScopeActionEvent(new PouchAdView.PouchActionListener() {
            @Override
            public void onEvent(@NonNull String eventKey, @Nullable HashMap actionKey) {
                if (actionContainer != null) {
                    actionContainer.onEvent(eventKey, actionKey);
                }
            }
        }));
        builder.setActionSubscribers(actionSubscribers);

        IDynamicReporter iDynamicReporter = new IDynamicReporter() {
            @Override
            public void report(String action, HashMap data, Map reportParams) {
                if (reportContainer!=null) {
                    reportContainer.report(action, data, reportParams);
                }
            }
        };
        builder.setReporter(iDynamicReporter);
        return builder;
    }

    /**
     * @param actionContranier 用于处理前端的事件
     * @param reportContranier 用于处理前端的上报task
     */
    public final void bindContainers(MTFPouchContainer actionContranier, MTFPouchContainer reportContranier) {
        // The action handler comes first in the arguments and the report handler second, the
        // reverse of the assignment order here.
        this.reportContainer = reportContranier;
        this.actionContainer = actionContranier;
    }
}
