/*
 * List view node that wraps its list attributes as variables in parseAttributes and exposes them
 * through getters. Each getter evaluates its variable, passes the previous cached value and the
 * new one to a change check, then stores the new value. Because the cache is overwritten only
 * after the check, the check always sees the last call's value against the current one. The
 * variable fields stay null until parseAttributes runs, and the caches start at 0, false, null or
 * the empty string.
 */
package com.meituan.android.dynamiclayout.viewnode;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.util.HashMap;

import org.json.JSONObject;

public final class ListNode extends StyledViewNode {
    public VariableValue contentOffsetVariable;
    public int cachedEstimatedCount;
    public VariableValue estimatedCountVariable;
    public VariableValue hasDynamicHeightVariable;
    public VariableValue orientationVariable;
    public VariableValue onScrollVariable;
    public VariableValue measurePositionVariable;
    /**
     * Starts null, unlike the two string caches after it, which start empty, so the first content
     * offset check compares against null.
     */
    public String cachedContentOffset;
    public String cachedOnScroll = "";
    public String cachedOrientation = "";
    public boolean cachedHasDynamicHeight;
    public boolean cachedDynamicContentHeight;
    public boolean cachedDynamicHeightAnimation;
    public int cachedMeasurePosition;
    public VariableValue dynamicContentHeightVariable;
    public VariableValue dynamicHeightAnimationVariable;

    public ListNode(TagNode tagNode, String name) {
        super(tagNode, name);
        // Replaces the inherited attributes field with a fresh empty map for each list node.
        this.attributes = new HashMap<>();
    }

    public final String getContentOffset() {
        String contentOffset = this.evaluateStringVariable(this.contentOffsetVariable);
        // The old cache has to be passed before it is overwritten on the next line; swapping the
        // two lines would make the check compare the value with itself.
        this.checkStringChanged(this.cachedContentOffset, contentOffset);
        this.cachedContentOffset = contentOffset;
        return contentOffset;
    }

    public final int getEstimatedCount() {
        // Integer attributes go through evaluateIntOrDefault with 0, so this getter alone cannot
        // tell an estimated count of 0 from one that is absent.
        int estimatedCount = this.evaluateIntOrDefault(this.estimatedCountVariable, 0);
        this.checkIntChanged(this.cachedEstimatedCount, estimatedCount);
        this.cachedEstimatedCount = estimatedCount;
        return estimatedCount;
    }

    public final int getMeasurePosition() {
        int measure = this.evaluateIntOrDefault(this.measurePositionVariable, 0);
        this.checkIntChanged(this.cachedMeasurePosition, measure);
        this.cachedMeasurePosition = measure;
        return measure;
    }

    public final String getOnScroll() {
        String onScroll = this.evaluateStringVariable(this.onScrollVariable);
        this.checkStringChanged(this.cachedOnScroll, onScroll);
        this.cachedOnScroll = onScroll;
        return onScroll;
    }

    public final boolean isDynamicContentHeight() {
        boolean dynamicContentHeight = this.evaluateBoolean(this.dynamicContentHeightVariable, false);
        this.checkBooleanChanged(this.cachedDynamicContentHeight, dynamicContentHeight);
        this.cachedDynamicContentHeight = dynamicContentHeight;
        return dynamicContentHeight;
    }

    public final boolean isDynamicHeightAnimation() {
        // The fallback here is true, while the other two boolean getters pass false.
        boolean dynamicHeightAnimation = this.evaluateBoolean(this.dynamicHeightAnimationVariable, true);
        this.checkBooleanChanged(this.cachedDynamicHeightAnimation, dynamicHeightAnimation);
        this.cachedDynamicHeightAnimation = dynamicHeightAnimation;
        return dynamicHeightAnimation;
    }

    public final boolean isDangerouslyHasDynamicHeight() {
        boolean hasDynamicHeight = this.evaluateBoolean(this.hasDynamicHeightVariable, false);
        this.checkBooleanChanged(this.cachedHasDynamicHeight, hasDynamicHeight);
        this.cachedHasDynamicHeight = hasDynamicHeight;
        return hasDynamicHeight;
    }

    public final boolean isHorizontal() {
        String orientation = this.evaluateStringVariable(this.orientationVariable);
        this.checkStringChanged(this.cachedOrientation, orientation);
        this.cachedOrientation = orientation;
        // TextUtils.equals accepts null, so an unset orientation yields false; only the exact,
        // case-sensitive string horizontal gives true, and any other value counts as not
        // horizontal.
        return TextUtils.equals(orientation, "horizontal");
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject content) {
        super.parseAttributes(controller, content);
        ElementModel viewModel = this.viewModel;
        // Attribute names differ from field names: dangerouslyMeasurePosition feeds
        // measurePositionVariable, dangerouslyHasDynamicHeight feeds hasDynamicHeightVariable, and
        // dangerouslyDynamicHeightAnimation feeds dynamicHeightAnimationVariable, so renaming
        // either side breaks the link.
        this.orientationVariable = this.createStringVariable(viewModel.getAttribute("orientation"));
        this.onScrollVariable = this.createStringVariable(viewModel.getAttribute("onScroll"));
        this.estimatedCountVariable = this.createStringVariable(viewModel.getAttribute("estimatedCount"));
        this.measurePositionVariable = this.createStringVariable(viewModel.getAttribute("dangerouslyMeasurePosition"));
        this.contentOffsetVariable = this.createStringVariable(viewModel.getAttribute("contentOffset"));
        this.hasDynamicHeightVariable = this.createStringVariable(viewModel.getAttribute("dangerouslyHasDynamicHeight"));
        this.dynamicContentHeightVariable = this.createStringVariable((viewModel.getAttribute("dynamicContentHeight")));
        this.dynamicHeightAnimationVariable = this.createStringVariable(viewModel.getAttribute("dangerouslyDynamicHeightAnimation"));
    }
}
