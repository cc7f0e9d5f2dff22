/*
 * Reads named attributes from a virtual node's view model and evaluates them as template variables
 * on behalf of view processors.
 */
package com.meituan.android.dynamiclayout.extend.processor;

import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

public final class ProcessorDataHelper {

    public final VirtualNodeBase viewNode;

    public ProcessorDataHelper(VirtualNodeBase viewNode) {
        this.viewNode = viewNode;
    }

    public int getEffectAction() {
        // Needs a non-null viewNode; evaluates the effect-action attribute as an int, and -1 is
        // returned when it cannot be evaluated.
        return viewNode.evaluateIntOrDefault(viewNode.createVariable(viewNode.viewModel.getAttributeObject("effect-action")), -1);
    }

    public String getCustomData(String name) {
        // With no node, every custom data lookup answers null.
        if (viewNode == null) {
            return null;
        }
        return viewNode.evaluateStringVariable(viewNode.createVariable(viewNode.viewModel.getAttributeObject(name)));
    }
}
