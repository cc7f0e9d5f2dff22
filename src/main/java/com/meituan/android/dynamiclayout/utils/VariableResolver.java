/*
 * Adapts the template engine to the controller's ValueResolver interface. resolve wraps the
 * requested text in a Placeholder and resolves it with TemplateParser, using the utils
 * ValueResolver given at construction together with the controller. It returns the resulting
 * string, or null.
 */
package com.meituan.android.dynamiclayout.utils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;

public final class VariableResolver implements ValueResolver {
    public final DynamicLayoutController dynamicLayoutController;
    /**
     * Shares its simple name with the interface this class implements but is the utils-package
     * type, passed to TemplateParser as the lookup context.
     */
    public final com.meituan.android.dynamiclayout.utils.ValueResolver variableContext;

    public VariableResolver(DynamicLayoutController dynamicLayoutController, com.meituan.android.dynamiclayout.utils.ValueResolver variableContext) {
        this.dynamicLayoutController = dynamicLayoutController;
        this.variableContext = variableContext;
    }

    @Override // com.meituan.android.dynamiclayout.controller.variable.ValueResolver
    public final Object resolve(String str) {
        DynamicLayoutController dynamicLayoutController = this.dynamicLayoutController;
        if (dynamicLayoutController != null) {
            // touchLock runs before resolution whenever a controller is present; a null controller
            // skips this step but is still passed to resolveText.
            dynamicLayoutController.touchLock();
        }
        VariableValue variableValueResolveText = TemplateParser.resolveText(new Placeholder(str), this.variableContext, dynamicLayoutController);
        // A missing result and a result whose enabled flag is false both give null, so callers
        // cannot tell the two cases apart.
        if (variableValueResolveText != null && variableValueResolveText.enabled) {
            return variableValueResolveText.asString();
        }
        return null;
    }
}
