package com.meituan.android.dynamiclayout.utils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The data a report is resolved against: the report's tag node and event data, and the controller
 * held weakly so a queued report does not keep it alive.
 */
public final class ReportData implements ValueResolver<VariableValue> {
    public final WeakReference<DynamicLayoutController> controllerRef;
    public final TagNode reportNode;
    public final JSONObject eventData;

    public ReportData(WeakReference<DynamicLayoutController> controllerRef, TagNode reportNode, JSONObject eventData) {
        this.controllerRef = controllerRef;
        this.reportNode = reportNode;
        this.eventData = eventData;
    }

    @Override
    public final VariableValue resolve(String reportParams) {
        DynamicLayoutController controller = controllerRef != null ? controllerRef.get() : null;
        // Report params are JSON, so string values are substituted with their quotes escaped.
        return VariableUtil.resolveVariableByName(null, reportNode, reportParams, eventData, controller, true, false);
    }
}
