/*
 * Resolves trace variables by tag from the stored values of the owning preloader's controller.
 */
package com.meituan.android.dynamiclayout.controller.task;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableProvider;

public final class TaskVariableProvider implements VariableProvider {
    public final DynamicPreloader owner;

    public TaskVariableProvider(DynamicPreloader owner) {
        this.owner = owner;
    }


    @Override
    public final String getValue(String tag) {
        // The controller is read on each call; without one, every tag resolves to null.
        DynamicLayoutController lm = owner.layoutManager;
        if (lm != null) {
            return lm.getStoredValue(tag);
        }
        return null;
    }
}
