/*
 * Exposes a video element's loop, auto-play, source and resize-mode attributes as string variables
 * evaluated on demand. Only the loop flag is kept between calls and compared for change. The other
 * getters evaluate afresh each time and can mark the node dirty only through a dynamic variable.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

public final class VideoNode extends StyledViewNode {
    public boolean loop = false;
    public VariableValue loopVariable;
    public VariableValue autoPlayVariable;
    public VariableValue srcVariable;
    public VariableValue resizeModeVariable;

    public VideoNode(TagNode tagNode, String tagName) {
        super(tagNode, tagName);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject) {
        super.parseAttributes(controller, jsonObject);

        ElementModel viewModel = this.viewModel;
        loopVariable = createStringVariable(viewModel.getAttribute("loop"));
        autoPlayVariable = createStringVariable(viewModel.getAttribute("autoPlay"));
        srcVariable = createStringVariable(viewModel.getAttribute("src"));
        resizeModeVariable = createStringVariable(viewModel.getAttribute("resizeMode"));
    }

    public final boolean isAutoPlay() {
        // Defaults to false when the attribute is missing; no previous value is kept for
        // comparison.
        return evaluateBoolean(autoPlayVariable, false);
    }

    public final String getResizeMode() {
        return evaluateStringVariable(resizeModeVariable);
    }

    public final String getSrc() {
        return evaluateStringVariable(srcVariable);
    }

    public final boolean isLoop() {
        // Compared with the last evaluated flag, which starts as false, so a first read of true
        // marks the node dirty.
        final boolean loop = evaluateBoolean(loopVariable, false);

        checkBooleanChanged(this.loop, loop);

        this.loop = loop;

        return loop;
    }
}
