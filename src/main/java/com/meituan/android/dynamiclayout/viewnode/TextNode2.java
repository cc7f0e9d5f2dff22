/*
 * Text view node that, given a plain view model, wraps its text and font attributes as variables
 * in parseAttributes and seeds the shared text cache from the children attribute or, failing that,
 * from the nodes attribute. Each style getter evaluates its variable, passes the previous cached
 * value and the new one to a change check, then stores the new value. getText and getChildrenText
 * rebuild dynamic text against the controller's root model, set dirty, and report readiness to the
 * controller's trace. Under a countdown parent with a time format, getText returns the text pushed
 * in through setText instead.
 */
package com.meituan.android.dynamiclayout.viewnode;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.TextLayoutUtils;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.PlainViewModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

@Deprecated
public final class TextNode2 extends StyledViewNode {
    public VariableValue nodesVariable;
    public VariableValue maxLinesVariable;
    public VariableValue lineHeightVariable;
    public VariableValue textOverflowVariable;
    public VariableValue colorVariable;
    public VariableValue fontSizeVariable;
    public VariableValue fontStyleVariable;
    public VariableValue fontFamilyVariable;
    public VariableValue fontWeightVariable;
    public VariableValue textAlignVariable;
    /**
     * Set only when parseAttributes finds a PlainViewModel; getFontStyle and the dynamic text
     * paths read attribute objects from it directly.
     */
    public PlainViewModel nodeData;
    /**
     * Refreshed from the controller on each text read, so it follows the controller's current
     * trace rather than the one seen at parse time.
     */
    public TraceManager.TraceContext traceRecorder;
    /**
     * Shared by getText, getChildrenText and parseAttributes, so whichever ran last decides the
     * value the next change check compares against.
     */
    public String childrenTextCache;
    public VariableValue childrenVariable;
    /**
     * Null means not yet evaluated, and the empty string means evaluated and absent;
     * parseAttributes resets it to null.
     */
    public String timeFormatCache;
    public VariableValue timeFormatVariable;
    public VariableValue useBoundsForWidthVariable;
    public String textAlignCache;
    public int colorCache;
    /**
     * Text pushed in from outside through setText; getText returns it only under a countdown
     * parent with a time format, and parseAttributes clears it.
     */
    public String text;
    public String textOverflowCache;
    public int fontSizeValueCache;
    public int fontStyleCache;
    public String fontFamilyCache;
    public String placeholderCache;
    public boolean overflowVisibleFlag;
    public String emptyTextCache;
    public int fontWeightCache;
    public int lineHeightCache;
    public int letterSpacingCache;
    public int minLinesCache;
    public int maxLinesCache;
    public boolean useBoundsForWidthFlag;

    public TextNode2(TagNode tagNode, String name) {
        super(tagNode, name);
    }

    public final String getTextAlign() {
        String result = this.evaluateStringVariable(this.textAlignVariable);
        this.checkStringChanged(this.textAlignCache, result);
        this.textAlignCache = result;
        return result;
    }

    public final int getColor() {
        // Color uses evaluateInt with no fallback argument, unlike the other integer getters.
        int result = this.evaluateInt(this.colorVariable);
        this.checkIntChanged(this.colorCache, result);
        this.colorCache = result;
        return result;
    }

    public final String getTextOverflow() {
        String result = this.evaluateStringVariable(this.textOverflowVariable);
        this.checkStringChanged(this.textOverflowCache, result);
        this.textOverflowCache = result;
        return result;
    }

    public final String getTimeFormat() {
        // Evaluated once and then reused; a null or empty result is stored as the empty string, so
        // later calls return it without evaluating again. For example, an unset time format is
        // evaluated once, and every later call returns the empty string.
        if (this.timeFormatCache == null) {
            this.timeFormatCache = this.evaluateStringVariable(this.timeFormatVariable);
        }
        if (TextUtils.isEmpty(this.timeFormatCache)) {
            this.timeFormatCache = "";
        }
        return this.timeFormatCache;
    }

    public final String getFontFamily() {
        String result = this.evaluateStringVariable(this.fontFamilyVariable);
        this.checkStringChanged(this.fontFamilyCache, result);
        this.fontFamilyCache = result;
        return result;
    }

    public final String getPlaceholder() {
        String result = this.evaluateStringVariable(null);
        this.checkStringChanged(this.placeholderCache, result);
        this.placeholderCache = result;
        return result;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final boolean isOverflowVisible() {
        boolean result = this.evaluateBoolean(null, true);
        this.checkBooleanChanged(this.overflowVisibleFlag, result);
        this.overflowVisibleFlag = result;
        return result;
    }

    public final boolean isUseBoundsForWidth() {
        boolean result = this.evaluateBoolean(this.useBoundsForWidthVariable, true);
        this.checkBooleanChanged(this.useBoundsForWidthFlag, result);
        this.useBoundsForWidthFlag = result;
        return result;
    }

    public final int getFontSize() {
        String value = this.evaluateStringVariable(this.fontSizeVariable);
        // parseSize gets the controller's context and presenter with 0 passed as the fallback.
        int result = ValueConvertUtil.parseSize(this.controller.getContext(), value, 0, this.controller.getPresenter());
        this.checkIntChanged(this.fontSizeValueCache, result);
        this.fontSizeValueCache = result;
        return result;
    }

    public final int getFontStyle() {
        VariableValue variableValue = this.fontStyleVariable;
        // The font style is chosen in three steps: no attribute object gives 0, an object with
        // index 0 that already carries an Integer returns that number without parsing, and
        // anything else has its style string parsed. For example, the first call on an index-0
        // attribute parses a non-zero style and stores it, so the second call takes the Integer
        // branch. A zero result is never stored and is parsed again on every call.
        Placeholder attributeObject = this.nodeData.getAttributeObject("font-style");
        int result;
        if (attributeObject == null) {
            result = 0;
        } else if (attributeObject.index == 0 && attributeObject.number instanceof Integer) {
            result = (Integer) attributeObject.number;
        } else {
            result = TextLayoutUtils.parseFontStyle(this.evaluateStringVariable(variableValue));
            // Keep the parsed style on the attribute for later calls
            if (attributeObject.index == 0 && result != 0) {
                attributeObject.number = result;
            }
        }
        this.checkIntChanged(this.fontStyleCache, result);
        this.fontStyleCache = result;
        return result;
    }

    public final int getFontWeight() {
        int result = this.evaluateIntOrDefault(this.fontWeightVariable, 0);
        this.checkIntChanged(this.fontWeightCache, result);
        this.fontWeightCache = result;
        return result;
    }

    public final int getLineHeight() {
        String value = this.evaluateStringVariable(this.lineHeightVariable);
        int result = ValueConvertUtil.parseSize(this.controller.getContext(), value, 0, this.controller.getPresenter());
        this.checkIntChanged(this.lineHeightCache, result);
        this.lineHeightCache = result;
        return result;
    }

    public final int getLetterSpacing() {
        String value = this.evaluateStringVariable(null);
        int result = ValueConvertUtil.parseSize(this.controller.getContext(), value, 0, this.controller.getPresenter());
        this.checkIntChanged(this.letterSpacingCache, result);
        this.letterSpacingCache = result;
        return result;
    }

    public final int getMaxLines() {
        int result = this.evaluateIntOrDefault(this.maxLinesVariable, 0);
        this.checkIntChanged(this.maxLinesCache, result);
        this.maxLinesCache = result;
        return result;
    }

    public final int getMinLines() {
        int result = this.evaluateIntOrDefault(null, 0);
        this.checkIntChanged(this.minLinesCache, result);
        this.minLinesCache = result;
        return result;
    }

    public final String getChildrenText() {
        String result = "";
        VariableValue variableValue;
        // Mirrors getText but reads the nodes attribute and never takes the countdown path.
        if ((variableValue = this.nodesVariable) != null) {
            // A dynamic variable is rebuilt from the raw nodes attribute against the controller's
            // root model on every call, and dirty is set even when nodeData or controller is null
            // and nothing was rebuilt; a static one is read straight as a string.
            if (variableValue.isDynamic()) {
                if (this.nodeData != null && this.controller != null) {
                    variableValue = this.createVariableWithTag(
                            this.nodeData.getAttributeObject("nodes"),
                            this.controller.getRootModel());
                    // A null result from createVariableWithTag yields the empty string.
                    result = variableValue != null ? variableValue.asString() : "";
                    DynamicLayoutController controller = this.controller;
                    if (controller != null) {
                        this.traceRecorder = controller.getTrace();
                    }
                }
                dirty = true;
            } else {
                result = this.nodesVariable.asString();
            }
        }

        DynamicLayoutController controller;
        if ((controller = this.controller) != null) {
            this.traceRecorder = controller.getTrace();
        }

        // Readiness is reported only for default type 0: markReady is called on every such read,
        // but disable is called only when the resolved text is non-empty, so an empty result
        // leaves the trace for a later read.
        if (this.traceRecorder != null && this.getDefaultType() == 0) {
            this.traceRecorder.markReady();
            if (!TextUtils.isEmpty(result)) {
                this.traceRecorder.disable();
            }
        }

        // The check compares against the previous shared cache value, which getText may have
        // written.
        this.checkStringChanged(this.childrenTextCache, result);
        this.childrenTextCache = result;
        return result;
    }

    public final String getEmptyText() {
        String result = this.evaluateStringVariable(null);
        this.checkStringChanged(this.emptyTextCache, result);
        this.emptyTextCache = result;
        return result;
    }

    public final String getText() {
        // Inside a countdown with a time format, the text set from outside is shown
        if (this.parent instanceof CountDownNode) {
            // Evaluates the time format lazily, the same way getTimeFormat does.
            if (this.timeFormatCache == null) {
                this.timeFormatCache = this.evaluateStringVariable(this.timeFormatVariable);
            }
            if (!TextUtils.isEmpty(this.timeFormatCache)) {
                // The countdown text goes into the shared cache too, so the change check sees any
                // switch between this branch and attribute text.
                this.checkStringChanged(this.childrenTextCache, this.text);
                this.childrenTextCache = this.text;
                return this.text;
            }
            // Marks the format as evaluated and absent, so later calls skip evaluating it and go
            // straight to the attribute text.
            this.timeFormatCache = "";
        }
        String result = "";
        VariableValue variableValue;
        if ((variableValue = this.childrenVariable) != null) {
            // Same rebuild as getChildrenText, against the children attribute.
            if (variableValue.isDynamic()) {
                if (this.nodeData != null && this.controller != null) {
                    variableValue = this.createVariableWithTag(
                            this.nodeData.getAttributeObject("children"),
                            this.controller.getRootModel());
                    result = variableValue != null ? variableValue.asString() : "";
                    DynamicLayoutController controller = this.controller;
                    if (controller != null) {
                        this.traceRecorder = controller.getTrace();
                    }
                }
                dirty = true;
            } else {
                result = this.childrenVariable.asString();
            }
        }
        DynamicLayoutController controller;
        if ((controller = this.controller) != null) {
            this.traceRecorder = controller.getTrace();
        }

        if (this.traceRecorder != null && this.getDefaultType() == 0) {
            this.traceRecorder.markReady();
            if (!TextUtils.isEmpty(result)) {
                this.traceRecorder.disable();
            }
        }

        this.checkStringChanged(this.childrenTextCache, result);
        this.childrenTextCache = result;
        return result;
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject content) {
        super.parseAttributes(controller, content);
        ElementModel viewModel = this.viewModel;
        if (viewModel instanceof PlainViewModel) {
            this.nodeData = (PlainViewModel) viewModel;
            // Uses the controller argument directly; the text getters later refresh it from the
            // controller field.
            this.traceRecorder = controller.getTrace();
            this.childrenVariable = this.createVariable(this.nodeData.getAttributeObject("children"));
            this.nodesVariable = this.createVariable(this.nodeData.getAttributeObject("nodes"));
            this.maxLinesVariable = this.createVariable(this.nodeData.getAttributeObject("maxLines"));
            this.lineHeightVariable = this.createVariable(this.nodeData.getAttributeObject("line-height"));
            this.textOverflowVariable = this.createVariable(this.nodeData.getAttributeObject("textOverflow"));
            this.colorVariable = this.createVariable(this.nodeData.getAttributeObject("color"));
            this.fontSizeVariable = this.createVariable(this.nodeData.getAttributeObject("font-size"));
            this.fontStyleVariable = this.createVariable(this.nodeData.getAttributeObject("font-style"));
            this.fontFamilyVariable = this.createVariable(this.nodeData.getAttributeObject("font-family"));
            this.fontWeightVariable = this.createVariable(this.nodeData.getAttributeObject("font-weight"));
            this.textAlignVariable = this.createVariable(this.nodeData.getAttributeObject("text-align"));
            this.timeFormatVariable = this.createVariable(this.nodeData.getAttributeObject("timeFormat"));
            String value;
            // Seeds the cache from children first and falls back to nodes only when children
            // produced no variable; with neither, the cache keeps its prior value.
            if (this.childrenVariable != null) {
                value = this.childrenVariable.asString();
                this.checkStringChanged(this.childrenTextCache, value);
                this.childrenTextCache = value;
            } else if (this.nodesVariable != null) {
                value = this.nodesVariable.asString();
                this.checkStringChanged(this.childrenTextCache, value);
                this.childrenTextCache = value;
            }

            this.useBoundsForWidthVariable = this.createVariable(this.nodeData.getAttributeObject("useBoundsForWidth"));
            // Clears the lazily evaluated format and any externally set text, so after a reparse
            // the next getText evaluates the format again and drops old countdown text.
            this.timeFormatCache = null;
            this.text = null;
        }

    }
}
