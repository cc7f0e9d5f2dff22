/*
 * Handles a click using values captured earlier in a NodeSnapshot together with a fixed
 * controller. It builds an Event2 from the snapshot's event name, scope and optional JSON action
 * data, dispatches it, then sends the five click reports from the snapshot's view model. The steps
 * match ClickActionListener, but nothing is looked up on the clicked view.
 */
package com.meituan.android.dynamiclayout.controller;

import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.dynamiclayout.utils.DynamicReportUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ReportData;
import com.meituan.android.dynamiclayout.utils.ReportUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import org.json.JSONObject;

public final class ReportClickListener implements View.OnClickListener {
    public final DynamicLayoutController host;
    public final NodeSnapshot params;

    public ReportClickListener(DynamicLayoutController host, NodeSnapshot params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        AopHelper.onViewClick(view);
        final DynamicLayoutController controller = host;
        // host and params must be non-null; neither is checked before use.
        final IDynamicReporter reporter = controller.getReporter();
        final NodeSnapshot params = this.params;
        final ReportData reportData = ReportUtil.createReportData(controller, params.root, params.json);
        final Event2 event = new Event2(params.eventName, EventScope.fromString(params.scopeName), view.getContext());
        event.setView(view);
        final String clickActionData = params.actionData;
        // Null or empty action data sends the event without data; invalid JSON is logged and the
        // event still goes out without data.
        if (!TextUtils.isEmpty(clickActionData)) {
            try {
                event.setData(new JSONObject(clickActionData));
            } catch (Throwable throwable) {
                Logger2.logException("处理click-action-data异常", throwable);
            }
        }
        controller.dispatchEvent(event);
        final ElementModel viewModel = params.model;
        // Reports go out only after dispatch and only with a reporter; params.model must then be
        // non-null.
        if (reporter != null) {
            //上报点击相关埋点
            DynamicReportUtils.reportWithReporter(1, viewModel.getModuleClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(8, viewModel.getModuleAdClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(4, viewModel.getModuleCustomClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(2, viewModel.getModuleClickTag(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(5, viewModel.getModuleCustomClickTag(), reporter, reportData, controller);
        }
    }
}
