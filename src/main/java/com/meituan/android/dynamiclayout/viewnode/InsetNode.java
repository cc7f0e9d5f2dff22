/*
 * Holds an inset element's action, URL and offset as string variables built from its attributes
 * and evaluated on demand. Each getter marks the node dirty when the value differs from the last
 * one, then keeps it.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

public final class InsetNode extends StyledViewNode {
    /**
     * Starting from an empty string means the first getter call marks the node dirty if the
     * evaluated value is non-empty or null, because TextUtils.equals treats "" and null as
     * different.
     */
    public String insetAction = "";
    public String insetUrl = "";
    public String insetOffset = "";
    public VariableValue insetActionVariable;
    public VariableValue insetUrlVariable;
    public VariableValue insetOffsetVariable;

    public InsetNode(TagNode tagNode, String tagName) {
        super(tagNode, tagName);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject) {
        super.parseAttributes(controller, jsonObject);

        // Each attribute is read as a plain string through getAttribute, not as an attribute
        // object.
        this.insetActionVariable = createStringVariable(this.viewModel.getAttribute("inset-action"));
        this.insetUrlVariable = createStringVariable(this.viewModel.getAttribute("inset-url"));
        this.insetOffsetVariable = createStringVariable(this.viewModel.getAttribute("inset-offset"));
    }

    public final String getInsetAction() {
        final String insetAction = evaluateStringVariable(this.insetActionVariable);
        checkStringChanged(this.insetAction, insetAction);
        this.insetAction = insetAction;
        return insetAction;
    }

    public final String getInsetOffset() {
        final String insetOffset = evaluateStringVariable(this.insetOffsetVariable);
        checkStringChanged(this.insetOffset, insetOffset);
        this.insetOffset = insetOffset;
        return insetOffset;
    }

    public final String getInsetUrl() {
        final String insetUrl = evaluateStringVariable(this.insetUrlVariable);
        checkStringChanged(this.insetUrl, insetUrl);
        this.insetUrl = insetUrl;
        return insetUrl;
    }
}
