/*
 * Resolves variable expressions in report strings for ReportUtil. It evaluates each one with
 * SnapshotVariableManager against the stored controller and JSON data, and wraps the result as an
 * enabled VariableValue.
 */
package com.sankuai.litho.snapshot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.sankuai.litho.snapshot.variable.SnapshotVariableManager;

import org.json.JSONObject;

public final class SnapshotVariableProvider implements ValueResolver {
    public final DynamicLayoutController controller;
    public final JSONObject object;

    public SnapshotVariableProvider(DynamicLayoutController controller, JSONObject object, SnapshotReportEvent event) {
        this.controller = controller;
        this.object = object;
    }

    @Override
    @Nullable
    public final Object resolve(@NonNull String source) {
        // The resolved text is stored as an enabled String value, and no conversion to other types
        // is done.
        String resolveResult = SnapshotVariableManager.getInstance().calculateVariable(source, object, controller);
        VariableValue value = new VariableValue(null);
        value.enabled = true;
        value.value = resolveResult;

        return value;
    }
}
