/*
 * Holds a text element's font size, font color, bold flag, deadline, content padding and
 * width-measure flag as variables built from its attributes. Each getter evaluates its variable
 * against the bound data and marks the node dirty through the base change checks when the value
 * differs from the last call. It then keeps the new value for the next comparison.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

public final class TextNode extends StyledViewNode {
    public boolean adjustMeasureWidth;
    public String contentPadding;
    public String deadline;
    public String fontColor;
    public String fontSize;
    public boolean bold;
    public VariableValue fontSizeVariable;
    public VariableValue fontColorVariable;
    public VariableValue boldVariable;
    public VariableValue deadlineVariable;
    public VariableValue contentPaddingVariable;
    public VariableValue adjustMeasureWidthVariable;

    public TextNode(TagNode parent, String tagName) {
        super(parent, tagName);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject) {
        super.parseAttributes(controller, jsonObject);

        ElementModel viewModel = this.viewModel;
        // The first four attributes are read as raw strings and the last two as attribute objects.
        // The bold flag comes from the isBold attribute.
        fontSizeVariable = createStringVariable(viewModel.getAttribute("font-size"));
        fontColorVariable = createStringVariable(viewModel.getAttribute("font-color"));
        boldVariable = createStringVariable(viewModel.getAttribute("isBold"));
        deadlineVariable = createStringVariable(viewModel.getAttribute("deadline-time"));
        contentPaddingVariable = createVariable(viewModel.getAttributeObject("content-padding"));
        adjustMeasureWidthVariable = createVariable(viewModel.getAttributeObject("adjust-measure-width"));
    }

    public final boolean isAdjustMeasureWidth() {
        String smartFormat = DynamicLayoutConfig.smartFormat;
        // False when the attribute is absent. A dynamic attribute marks the node dirty on every
        // read, whatever its value.
        final boolean adjust = evaluateBoolean(adjustMeasureWidthVariable, false);

        checkBooleanChanged(this.adjustMeasureWidth, adjust);

        this.adjustMeasureWidth = adjust;
        return adjust;
    }

    public final String getContentPadding() {
        // Content padding is returned as the evaluated string; a static Double or Float value such
        // as 4.0 first passes through trimTrailingZeros.
        final String src = evaluateStringVariable(contentPaddingVariable);

        checkStringChanged(this.contentPadding, src);

        this.contentPadding = src;
        return src;
    }

    public final String getDeadline() {
        final String src = evaluateStringVariable(deadlineVariable);

        checkStringChanged(this.deadline, src);

        this.deadline = src;
        return src;
    }

    public final String getFontColor() {
        final String color = evaluateStringVariable(fontColorVariable);

        checkStringChanged(this.fontColor, color);

        this.fontColor = color;

        return color;
    }

    public final String getFontSize() {
        final String fontSize = evaluateStringVariable(fontSizeVariable);

        checkStringChanged(this.fontSize, fontSize);

        this.fontSize = fontSize;

        return fontSize;
    }

    public final boolean isBold() {
        // Evaluated as a boolean from a string variable, defaulting to false when the attribute is
        // missing.
        final boolean bold = evaluateBoolean(boldVariable, false);

        checkBooleanChanged(this.bold, bold);

        this.bold = bold;

        return bold;
    }


}
