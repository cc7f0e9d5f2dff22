/*
 * Swiper view node that turns its paging attributes into variables during parseAttributes,
 * together with the indicator style map when the model offers one, and converts them on demand.
 * Sizes go through ValueConvertUtil.parseSize with the controller's context and presenter, colors
 * through stringToColorOr, and numbers and flags through the evaluate helpers. Only circular,
 * vertical and onChange keep a cached copy that feeds a change check; the other getters evaluate
 * afresh on each call with no check. The variable fields stay null until parseAttributes runs.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.IndicatorViewModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.util.HashMap;

import org.json.JSONObject;

public final class SwiperNode extends StyledViewNode {
    public VariableValue circularVariable;
    /**
     * Starts as the empty string, and the two boolean caches start false, so the first check
     * compares against those values.
     */
    public String lastOnChange = "";
    public VariableValue onChangeVariable;
    public VariableValue verticalVariable;
    public VariableValue initialIndexVariable;
    public VariableValue intervalVariable;
    public VariableValue indicatorDotsVariable;
    public VariableValue itemGapVariable;
    public VariableValue itemWidthRatioVariable;
    public VariableValue indicatorColorVariable;
    public VariableValue indicatorActiveColorVariable;
    public VariableValue marginEndVariable;
    public VariableValue marginBottomVariable;
    public VariableValue dotMarginVariable;
    public VariableValue dotRadiusVariable;
    public VariableValue dotWidthVariable;
    public VariableValue dotHeightVariable;
    public VariableValue selectedDotWidthVariable;
    public VariableValue selectedDotHeightVariable;
    public boolean circularCached = false;
    public boolean verticalCached = false;

    public SwiperNode(TagNode tagNode, String name) {
        super(tagNode, name);
    }

    public final int getInterval() {
        // Shares intervalVariable with isAutoPlay; here it is read as an int with 5000 as the
        // fallback.
        return evaluateIntOrDefault(intervalVariable, 5000);
    }

    public final int getItemGap() {
        String str = evaluateStringVariable(itemGapVariable);
        // 0 is the value passed to parseSize for the gap and for every dot size, while both
        // margins pass -1.
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final float getItemWidthRatio() {
        return evaluateFloat(itemWidthRatioVariable, 1.0f);
    }

    public final boolean isAutoPlay() {
        // Autoplay is on whenever the interval evaluates above zero: an unset interval falls back
        // to 5000 and plays, while an interval of 0 or a negative one turns it off.
        return evaluateFloat(intervalVariable, 5000.0f) > 0.0f;
    }

    public final boolean isCircular() {
        // The old cache goes to the check before it is replaced, so the check sees the last call's
        // value against this one.
        boolean bool = evaluateBoolean(circularVariable, false);
        checkBooleanChanged(circularCached, bool);
        circularCached = bool;
        return bool;
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject content) {
        super.parseAttributes(controller, content);
        ElementModel model = viewModel;
        // Plain attributes are read from every model type; the indicator variables below are set
        // only when the model is an IndicatorViewModel with a non-null style map, and otherwise
        // stay null.
        this.intervalVariable = createStringVariable(model.getAttribute("interval"));
        this.verticalVariable = createStringVariable(model.getAttribute("vertical"));
        this.onChangeVariable = createStringVariable(model.getAttribute("onChange"));
        this.circularVariable = createStringVariable(model.getAttribute("circular"));
        this.indicatorDotsVariable = createStringVariable(model.getAttribute("indicatorDots"));
        this.itemGapVariable = createStringVariable(model.getAttribute("itemGap"));
        this.initialIndexVariable = createStringVariable(model.getAttribute("initialIndex"));
        this.itemWidthRatioVariable = createStringVariable(model.getAttribute("itemWidthRatio"));
        if (model instanceof IndicatorViewModel) {
            HashMap<String, Placeholder> indicatorStyle = ((IndicatorViewModel) model).getIndicatorStyle();
            if (indicatorStyle != null) {
                // HashMap.get returns null for a key the style map lacks, so createVariable can
                // receive null for any missing indicator entry.
                this.indicatorColorVariable = createVariable(indicatorStyle.get("indicatorColor"));
                this.indicatorActiveColorVariable = createVariable(indicatorStyle.get("indicatorActiveColor"));
                this.marginEndVariable = createVariable(indicatorStyle.get("marginEnd"));
                this.marginBottomVariable = createVariable(indicatorStyle.get("marginBottom"));
                this.dotMarginVariable = createVariable(indicatorStyle.get("dotMargin"));
                this.dotRadiusVariable = createVariable(indicatorStyle.get("dotRadius"));
                this.dotWidthVariable = createVariable(indicatorStyle.get("dotWidth"));
                this.dotHeightVariable = createVariable(indicatorStyle.get("dotHeight"));
                this.selectedDotWidthVariable = createVariable(indicatorStyle.get("selectedDotWidth"));
                this.selectedDotHeightVariable = createVariable(indicatorStyle.get("selectedDotHeight"));
            }
        }
    }

    public final String getOnChange() {
        String str = evaluateStringVariable(this.onChangeVariable);
        checkStringChanged(this.lastOnChange, str);
        this.lastOnChange = str;
        return str;
    }

    public final int getDotHeight() {
        String str = evaluateStringVariable(this.dotHeightVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final int getDotMargin() {
        String str = evaluateStringVariable(this.dotMarginVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final int getDotRadius() {
        String str = evaluateStringVariable(this.dotRadiusVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final int getDotWidth() {
        String str = evaluateStringVariable(this.dotWidthVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final int getIndicatorActiveColor() {
        // The two indicator colors pass different fixed ints as the first argument alongside the
        // evaluated string, so an unset active color and an unset inactive color resolve through
        // different values.
        return ValueConvertUtil.stringToColorOr(-1, evaluateStringVariable(this.indicatorActiveColorVariable));
    }

    public final int getIndicatorColor() {
        return ValueConvertUtil.stringToColorOr(-10066330, evaluateStringVariable(this.indicatorColorVariable));
    }

    public final int getMarginBottom() {
        String str = evaluateStringVariable(this.marginBottomVariable);
        // Margins pass -1 rather than the 0 used for dot sizes, so an absent margin need not read
        // the same as an explicit zero margin.
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, -1, this.controller.getPresenter());
    }

    public final int getMarginEnd() {
        String str = evaluateStringVariable(this.marginEndVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, -1, this.controller.getPresenter());
    }

    public final int getSelectedDotHeight() {
        String str = evaluateStringVariable(this.selectedDotHeightVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final int getSelectedDotWidth() {
        String str = evaluateStringVariable(this.selectedDotWidthVariable);
        return ValueConvertUtil.parseSize(this.controller.getContext(), str, 0, this.controller.getPresenter());
    }

    public final boolean isIndicatorDots() {
        return evaluateBoolean(this.indicatorDotsVariable, false);
    }

    public final boolean isVertical() {
        boolean bool = evaluateBoolean(this.verticalVariable, false);
        checkBooleanChanged(this.verticalCached, bool);
        this.verticalCached = bool;
        return bool;
    }

    public final int getInitialIndex() {
        // Read without a change check and with 0 as the fallback; no range check against the item
        // count happens here.
        return evaluateIntOrDefault(this.initialIndexVariable, 0);
    }
}
