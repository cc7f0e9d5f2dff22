/*
 * Rating view node whose attributes are read only from a legacy-action model. parseAttributes
 * fills the six variables when the viewModel is a LegacyAction and otherwise leaves all of them
 * null. Each getter evaluates its variable, hands the previous cached value and the new one to the
 * matching change check, then updates the cache.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.LegacyAction;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

@Deprecated
public final class RatingNode extends StyledViewNode {
    public VariableValue currentVariable;
    public VariableValue grayImgVariable;
    public String grayImgCache;
    public VariableValue lightImgVariable;
    public String lightImgCache;
    public VariableValue countVariable;
    public int countCache;
    public VariableValue maxVariable;
    public int maxCache;
    public float currentCache;
    public VariableValue intervalRatioVariable;
    public float intervalRatioCache;

    public RatingNode(TagNode tagNode, String name) {
        super(tagNode, name);
    }

    public final int getCount() {
        // Fallbacks are 5 for count, 100 for max, and 0 for current and interval ratio; the two
        // image getters pass none and return whatever the string evaluation gives.
        int count = evaluateIntOrDefault(this.countVariable, 5);
        this.checkIntChanged(this.countCache, count);
        this.countCache = count;
        return count;
    }

    public final float getCurrent() {
        float current = this.evaluateFloat(this.currentVariable, 0.0F);
        // The float caches start at 0.0F, so a first current of 0 is checked against an equal
        // cache value.
        this.checkFloatChanged(this.currentCache, current);
        this.currentCache = current;
        return current;
    }

    public final String getGrayImg() {
        String grayImg = this.evaluateStringVariable(this.grayImgVariable);
        this.checkStringChanged(this.grayImgCache, grayImg);
        this.grayImgCache = grayImg;
        return grayImg;
    }

    public final float getIntervalRatio() {
        float ratio = this.evaluateFloat(this.intervalRatioVariable, 0.0F);
        this.checkFloatChanged(this.intervalRatioCache, ratio);
        this.intervalRatioCache = ratio;
        return ratio;
    }

    public final String getLightImg() {
        String lightImg = this.evaluateStringVariable(this.lightImgVariable);
        this.checkStringChanged(this.lightImgCache, lightImg);
        this.lightImgCache = lightImg;
        return lightImg;
    }

    /**
     * Count, max and current are independent: nothing here clamps current to max or count, so
     * current 7 with max 5 comes back as 7.
     */
    public final int getMax() {
        int max = this.evaluateIntOrDefault(this.maxVariable, 100);
        this.checkIntChanged(this.maxCache, max);
        this.maxCache = max;
        return max;
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject content) {
        super.parseAttributes(controller, content);
        // Uses getAttributeObject with createVariable rather than the string attribute path of the
        // sibling nodes; any other model type skips all six, so the getters then evaluate null
        // variables.
        if (this.viewModel instanceof LegacyAction) {
            LegacyAction legacyAction = (LegacyAction) this.viewModel;
            this.grayImgVariable = this.createVariable(legacyAction.getAttributeObject("gray-img"));
            this.lightImgVariable = this.createVariable(legacyAction.getAttributeObject("light-img"));
            this.countVariable = this.createVariable(legacyAction.getAttributeObject("count"));
            this.maxVariable = this.createVariable(legacyAction.getAttributeObject("max"));
            this.currentVariable = this.createVariable(legacyAction.getAttributeObject("current"));
            this.intervalRatioVariable = this.createVariable(legacyAction.getAttributeObject("interval-ratio"));
        }

    }

}
