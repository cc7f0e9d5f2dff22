/*
 * Carousel view node that wraps its carousel attributes from the element model as variables in
 * parseAttributes and evaluates them on each call through typed getters, the numeric and flag ones
 * with a fixed fallback. The variable fields stay null until parseAttributes runs, so it has to
 * come before any getter. Current index, autoscroll flag and last switch time live in holders
 * owned by the node rather than in the model.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

@Deprecated
public final class CarouselNode extends StyledViewNode {
    /**
     * These three holders are created once per node, and their getters hand out the same
     * instances, so every caller shares one index, flag and timestamp; they start at 0, false and
     * 0L.
     */
    public final ResettableRef<Integer> currentIndex = ResettableRef.of(0);
    public final ResettableRef<Boolean> autoScrollFlag = ResettableRef.of(false);
    public final ResettableRef<Long> lastSwitchTime = ResettableRef.of(0L);
    public VariableValue animationDurationVariable;
    public VariableValue directionVariable2;
    public VariableValue fadeVariable;
    public VariableValue intervalVariable;
    public VariableValue loopCountVariable;
    public VariableValue slideEndActionVariable;
    public VariableValue slideStartActionVariable;

    public CarouselNode(TagNode tagNode, String name) {
        super(tagNode, name);
    }

    public final int getAnimationDuration() {
        // Evaluates as a float with 200 passed as the fallback, then casts to int, which truncates
        // toward zero: a resolved 250.9 gives 250.
        return (int) this.evaluateFloat(this.animationDurationVariable, 200.0F);
    }

    public final ResettableRef<Boolean> getAutoScrollFlag() {
        return this.autoScrollFlag;
    }

    public final ResettableRef<Integer> getCurrentIndex() {
        return this.currentIndex;
    }

    public final ResettableRef<Long> getLastSwitchTime() {
        return this.lastSwitchTime;
    }

    public final String getDirection() {
        return this.evaluateStringVariable(this.directionVariable2);
    }

    public final boolean isFade() {
        return this.evaluateBoolean(this.fadeVariable, false);
    }

    public final int getInterval() {
        return (int) this.evaluateFloat(this.intervalVariable, 3000.0F);
    }

    public final int getLoopCount() {
        // The float fallback -1.0F casts to -1; a fractional count such as 2.5 becomes 2.
        return (int) this.evaluateFloat(this.loopCountVariable, -1.0F);
    }

    @Override
    public final String resolveBackgroundImage() {
        // Returns an empty string whatever the attributes hold, in place of the inherited
        // background image resolution.
        return "";
    }

    public final String getSlideEndAction() {
        return this.evaluateStringVariable(this.slideEndActionVariable);
    }

    public final String getSlideStartAction() {
        return this.evaluateStringVariable(this.slideStartActionVariable);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject content) {
        // Each attribute string is wrapped in a variable once here; the getters re-evaluate those
        // stored variables on every call rather than reading the attributes again.
        super.parseAttributes(controller, content);
        ElementModel viewModel = this.viewModel;
        this.createStringVariable(viewModel.getAttribute("autoscroll"));
        this.intervalVariable = this.createStringVariable(viewModel.getAttribute("interval"));
        this.loopCountVariable = this.createStringVariable(viewModel.getAttribute("loop-count"));
        this.directionVariable2 = this.createStringVariable(viewModel.getAttribute("direction"));
        this.fadeVariable = this.createStringVariable(viewModel.getAttribute("fade"));
        this.animationDurationVariable = this.createStringVariable(viewModel.getAttribute("animation-duration"));
        this.slideStartActionVariable = this.createStringVariable(viewModel.getAttribute("slide-start-action"));
        this.slideEndActionVariable = this.createStringVariable(viewModel.getAttribute("slide-end-action"));
    }
}
