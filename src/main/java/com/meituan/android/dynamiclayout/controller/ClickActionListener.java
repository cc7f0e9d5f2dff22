/*
 * Handles a click on a dynamic-layout view. It finds the controller through the view's tag and
 * builds an Event2 from this listener's action name plus the node's scope and optional JSON data.
 * It dispatches that event, then sends up to five click reports. The action name and node are
 * fixed at construction, but the controller is looked up again on every click.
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
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.android.dynamiclayout.R;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
    public final String actionName;
    public final StyledViewNode node;

    public ClickActionListener(String actionName, StyledViewNode styledViewNode) {
        this.actionName = actionName;
        node = styledViewNode;
    }

    @Override
    public void onClick(View v) {
        // Called before any early return, so the hook sees every click, including ones ignored
        // below.
        AopHelper.onViewClick(v);

        Object dynamic = v.getTag(R.id.dynamic_layout_tag_data);
        final DynamicLayoutController controller;
        // Only a VirtualNodeBase tag yields a controller; a missing tag or any other tag type
        // makes the click do nothing.
        if (dynamic instanceof VirtualNodeBase) {
            controller = ((VirtualNodeBase) dynamic).controller;
        } else {
            controller = null;
        }

        if (controller == null) {
            return;
        }
        if (node == null) {
            return;
        }
        final IDynamicReporter reporter = controller.getReporter();
        final ReportData reportData = ReportUtil.createReportData(controller, node.tagNode, node.data);
        final Event2 event = new Event2(actionName, EventScope.fromString(node.resolveClickActionScope()), v.getContext());
        event.setView(v);
        final String clickActionData = node.resolveClickActionData();
        // Null or empty action data leaves the event without data; text that fails JSON parsing is
        // logged and the event is still dispatched without data.
        if (!TextUtils.isEmpty(clickActionData)) {
            try {
                event.setData(new JSONObject(clickActionData));
            } catch (Throwable throwable) {
                Logger2.logException("处理click-action-data异常", throwable);
            }
        }
        controller.dispatchEvent(event);
        // Reports go out only after dispatch and only when the controller has a reporter; each
        // call pairs a numeric code with the matching click value from the node's view model.
        if (reporter != null) {
            //上报点击相关埋点
            DynamicReportUtils.reportWithReporter(1, node.viewModel.getModuleClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(8, node.viewModel.getModuleAdClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(4, node.viewModel.getModuleCustomClick(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(2, node.viewModel.getModuleClickTag(), reporter, reportData, controller);
            DynamicReportUtils.reportWithReporter(5, node.viewModel.getModuleCustomClickTag(), reporter, reportData, controller);
        }
    }
}
