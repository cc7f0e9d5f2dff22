/*
 * Base for event handlers that run only when an optional "if" attribute holds. Subclasses supply
 * execute. runIfConditionMet is the final entry point: it interpolates the condition with
 * controller data plus the event's data, evaluates it as a boolean, and calls execute when the
 * condition is true or absent. The static helpers interpolate a string the same way for handlers
 * to use.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

@Deprecated
public abstract class ConditionalEventHandler extends ElementModel {
    public abstract void execute(Event2 event, DynamicLayoutController controller);

    public static String formatValue(String value, Event2 event, DynamicLayoutController controller) {
        return VariableUtil.evaluateStringWithExtra(value, controller.getData(), event.getData(), controller);
    }

    /**
     * Interpolates only once the controller has a root model; before that the raw string is
     * returned unchanged.
     */
    public static String formatValueIfPresent(String value, Event2 event, DynamicLayoutController controller) {
        if (controller.getRootModel() != null) {
            return VariableUtil.evaluateStringWithExtra(value, controller.getData(), event.getData(), controller);
        } else {
            return value;
        }
    }

    public final void runIfConditionMet(Event2 event, DynamicLayoutController controller) {
        if (controller != null) {
            boolean shouldExecute = true;

            String ifExp = getAttribute("if");

            // A missing or empty condition leaves shouldExecute true, so the handler runs
            // unconditionally.
            if (!TextUtils.isEmpty(ifExp)) {
                ifExp = VariableUtil.evaluateStringWithExtra(ifExp, controller.getData(), event.getData(), controller);
                Placeholder p = new Placeholder(ifExp);
                p.index = 6;
                shouldExecute = VariableUtil.evaluateBoolean(p, controller.getData(), controller);
            }

            if (shouldExecute) {
                execute(event, controller);
            }
        }
    }
}
