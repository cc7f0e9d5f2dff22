/*
 * Holds the styling state shared by view nodes of a dynamic layout. parseAttributes turns the
 * element's attributes, its style map and its scroll-transform map into VariableValue fields. Each
 * resolve method later evaluates one of them against the bound data, hands the cached and fresh
 * strings to checkStringChanged, and caches the fresh one. Static style and scroll values are
 * copied as strings, while dynamic ones keep their placeholders and are evaluated on demand by
 * getAttribute and getScrollType. getDefaultType maps validity-check and visibility results to a
 * View visibility constant, and isRtl decides how physical corner radii fall back to start and end
 * ones.
 */
package com.meituan.android.dynamiclayout.viewnode;

import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.LayoutDirectionUtils;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * parseAttributes sets validity-check and the two visibility variables only when the controller is
 * null or refuses refresh. Otherwise they come from onBeforeBind, which evaluates them on every
 * call.
 */
public class StyledViewNode extends VirtualNodeBase {

    /**
     * Placeholders of style entries whose values are dynamic. Their slot in attributes holds "",
     * which makes getAttribute evaluate the placeholder instead.
     */
    public final HashMap<String, Placeholder> styleVariables = new HashMap<>();

    /**
     * parseAttributes builds each VariableValue field from the attribute of the same meaning. The
     * matching resolve method reads it and stores the rendered string in the String field of the
     * same name further down.
     */
    public VariableValue clickUrlVariable;
    public VariableValue onClickVariable;
    public VariableValue clickActionDataVariable;
    public VariableValue clickActionScopeVariable;
    public VariableValue idVariable;
    public VariableValue directionVariable;

    /**
     * Built in parseAttributes when refresh is not allowed, and in onBeforeBind. getDefaultType
     * evaluates it when validityCheck is true, and evaluates validityCheckVisibilityVariable when
     * it is false.
     */
    public VariableValue visibilityVariable;
    public VariableValue validityCheckVisibilityVariable;

    /**
     * padding值定义
     */
    public VariableValue paddingLeftVariable;
    public VariableValue paddingRightVariable;
    public VariableValue paddingStartVariable;
    public VariableValue paddingEndVariable;
    public VariableValue paddingTopVariable;
    public VariableValue paddingBottomVariable;

    /**
     * 背景属性值定义
     */
    public VariableValue backgroundVariable;
    public VariableValue backgroundGradientVariable;
    public VariableValue backgroundImageVariable;
    public VariableValue backgroundSizeVariable;
    public VariableValue backgroundImageStretchVariable;
    public VariableValue backgroundPressedVariable;

    /**
     * 边框属性值定义
     */
    public VariableValue borderColorVariable;
    public VariableValue borderRadiusVariable;
    public VariableValue borderRadiusLeftTopVariable; //优先级 Left > Start
    public VariableValue borderTopStartRadiusVariable; //优先级 Left > Start
    public VariableValue borderBottomStartRadiusVariable; //优先级 Left > Start
    public VariableValue borderTopEndRadiusVariable; //优先级 Right > End
    public VariableValue borderBottomEndRadiusVariable; //优先级 Right > End
    public VariableValue borderRadiusLeftBottomVariable;
    public VariableValue borderRadiusRightTopVariable;
    public VariableValue borderRadiusRightBottomVariable;
    //boxShadow 属性
    public VariableValue borderWidthVariable;
    public VariableValue shadowColorVariable;
    public VariableValue shadowOffsetVariable;
    public VariableValue shadowRadiusVariable;
    //opacity 不透明度
    public VariableValue opacityVariable;

    public VariableValue hitSlopTopVariable;
    public VariableValue hitSlopBottomVariable;
    public VariableValue hitSlopLeftVariable;
    public VariableValue hitSlopRightVariable;

    public VariableValue bindingVariable;
    public VariableValue actionDataVariable;

    /**
     * Last result of the validity-check condition. Both evaluation sites set dirty only when this
     * value flips, so an unchanged result leaves dirty as it was.
     */
    public boolean validityCheck;

    /** Set by skip-empty-size: exposure skips this node, and what is inside it, while it has no size. */
    public boolean skipEmptySize;

    /**
     * rendered variables values
     */

    public String id;
    /**
     * Rendered dir value. isRtl reads this cache rather than the variable, so resolveDirection
     * must run before the corner-radius resolvers for an explicit "rtl" or "ltr" to take effect.
     */
    public String direction;
    public String visibility;
    public String validityCheckVisibility;
    public String clickUrl;
    public String onClick;
    public String clickActionData;
    public String clickActionScope;

    /**
     * Static scroll-transform values by key, with "" for dynamic ones, whose placeholders sit in
     * scrollVariables. parseAttributes creates both maps in the same step.
     */
    public HashMap<String, String> scrollValues;
    public HashMap<String, Placeholder> scrollVariables;

    public String hitSlopTop;
    public String hitSlopBottom;
    public String hitSlopLeft;
    public String hitSlopRight;
    /**
     * 四个方向的padding值
     */
    public String paddingLeft;
    public String paddingRight;
    public String paddingStart;
    public String paddingEnd;
    public String paddingTop;
    public String paddingBottom;
    /**
     * 背景颜色通过属性或者者style
     */
    public String background;
    /**
     * 背景渐变色通过属性或者style
     */
    public String backgroundGradient;
    /**
     * 背景图片地址通过属性或者者style
     */
    public String backgroundImage;
    /**
     * 背景拉伸属性
     */
    public String backgroundImageStretch;
    /**
     * 平铺属性
     */
    public String backgroundSize;
    /**
     * 点击态背景颜色
     */
    public String backgroundPressed;
    /**
     * 边框颜色
     */
    public String borderColor;
    /**
     * 边框圆角
     */
    public String borderRadius;

    /**
     * 左上圆角、使用start优先级小于使用left，都有具体值默认使用left
     */
    public String borderRadiusLeftTop;
    /**
     * Like borderRadiusLeftTop, these hold the physical corner value after any start/end fallback,
     * not the raw corner attribute.
     */
    public String borderRadiusLeftBottom;
    public String borderRadiusRightTop;
    public String borderRadiusRightBottom;

    public String borderWidth;
    public String opacity;
    /**
     * boxShadow 属性
     */
    public String shadowRadius;
    public String shadowOffset;
    public String shadowColor;

    public String bindingText;
    public String actionData;

    public StyledViewNode(TagNode viewModel, String type) {
        super(viewModel, type);
    }

    /**
     * Re-evaluates validity-check against the current data on every bind and rebuilds both
     * visibility variables. A node whose controller allows refresh skips these steps in
     * parseAttributes and still gets fresh values here.
     */
    @Override
    public final void onBeforeBind() {
        ElementModel viewModel = this.viewModel;
        boolean isValidChecked = VariableUtil.evaluateCondition(viewModel.getAttributeObject("validity-check"), data, controller);
        if (validityCheck != isValidChecked) {
            dirty = true;
            validityCheck = isValidChecked;
        }
        validityCheckVisibilityVariable = createVariable(viewModel.getAttributeObject("validity-check-visibility"));
        visibilityVariable = createVariable(viewModel.getAttributeObject("visibility"));
    }

    @Override
    public void parseAttributes(DynamicLayoutController controller, JSONObject data) {
        ElementModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Only the exact string "true" enables the flag; a missing attribute or any other text,
        // such as "TRUE", leaves it false.
        skipEmptySize = "true".equals(viewModel.getAttribute("skip-empty-size"));
        // When the controller allows refresh, validity-check is left to onBeforeBind instead.
        if (controller == null || !controller.isRefreshAllowed()) {
            boolean isValidChecked = VariableUtil.evaluateCondition(viewModel.getAttributeObject("validity-check"), data, controller);
            if (validityCheck != isValidChecked) {
                dirty = true;
                validityCheck = isValidChecked;
            }
        }
        Placeholder styleVariable = viewModel.getAttributeObject("style");

        HashMap<String, Placeholder> style = viewModel.getStyle();
        // The style block runs only when both the parsed style map and the style attribute exist.
        // It is skipped when the style placeholder's index is 0 and attributes already exists. The
        // loop below stores 0 only when no entry had a nonzero index, so such a style is copied
        // into attributes once and not rebuilt on later passes.
        if (style != null && styleVariable != null && !(styleVariable.index == 0 && attributes != null)) {
            int scrollIndex = 0;
            for (Map.Entry<String, Placeholder> entry : style.entrySet()) {
                String key = entry.getKey();
                Placeholder attrValuePlaceholder = entry.getValue();
                String oldValue;
                // A dynamic value is written to attributes as "" and its placeholder kept in
                // styleVariables. A null VariableValue also writes "", but stores no placeholder
                // unless an earlier pass did, so getAttribute then returns "" for it.
                VariableValue varValue = createVariable(attrValuePlaceholder);
                String newValue = "";
                if (varValue != null) {
                    if (!varValue.isDynamic()) {
                        newValue = varValue.asString();
                    } else {
                        styleVariables.put(key, attrValuePlaceholder);
                    }
                }
                // Any entry with a nonzero index turns the whole style's index into -1, which
                // stops the skip test above from passing on the next call.
                if (attrValuePlaceholder.index != 0) {
                    scrollIndex = -1;
                }
                if (attributes == null) {
                    attributes = new HashMap<>();
                }
                // put returns the value from the previous pass, or null on the first one. For a
                // static color "red", the first call compares null with "red" and a repeat
                // compares "red" with "red".
                oldValue = (String) attributes.put(key, newValue);
                checkStringChanged(oldValue, newValue);
            }
            // Stores 0 when every entry's index was 0 and -1 otherwise; an empty style map also
            // stores 0, since the loop never runs.
            styleVariable.index = scrollIndex;
        }

        HashMap<String, Placeholder> scrollTransform = viewModel.getScrollTransform();
        Placeholder transformAttrValuePlaceholder = viewModel.getAttributeObject("scroll-transform");
        // Same scheme as the style block, but with no skip test, so scroll-transform is rebuilt on
        // every call. Entries whose VariableValue is null are left out of scrollValues entirely
        // instead of being stored as "".
        if (scrollTransform != null && transformAttrValuePlaceholder != null) {
            int scrollIndex = 0;
            if (scrollValues == null) {
                scrollValues = new HashMap<>();
            }
            if (scrollVariables == null) {
                scrollVariables = new HashMap<>();
            }
            for (String key : scrollTransform.keySet()) {
                Placeholder attributeObject = scrollTransform.get(key);
                VariableValue varValue = createVariable(attributeObject);
                if (varValue != null) {
                    String newValue = "";
                    if (!varValue.isDynamic()) {
                        newValue = varValue.asString();
                    } else {
                        scrollVariables.put(key, attributeObject);
                    }
                    if (attributeObject != null && attributeObject.index != 0) {
                        scrollIndex = -1;
                    }
                    String oldValue = scrollValues.put(key, newValue);
                    checkStringChanged(oldValue, newValue);
                }
                // Runs once per key. Since scrollIndex only moves from 0 to -1, the value left
                // after the last key follows the same rule as the style index.
                transformAttrValuePlaceholder.index = scrollIndex;
            }
        }
        this.idVariable = createVariable(viewModel.getAttributeObject("id"));
        // Same guard as validity-check above: with refresh allowed, these variables come from
        // onBeforeBind.
        if (controller == null || !controller.isRefreshAllowed()) {
            this.visibilityVariable = createVariable(viewModel.getAttributeObject("visibility"));
            this.validityCheckVisibilityVariable = createVariable(viewModel.getAttributeObject("validity-check-visibility"));
        }

        this.directionVariable = createVariable(viewModel.getAttributeObject("dir"));
        this.clickUrlVariable = createVariable(viewModel.getAttributeObject("click-url"));
        this.onClickVariable = createVariable(viewModel.getAttributeObject("onClick"));
        this.clickActionDataVariable = createVariable(viewModel.getAttributeObject("click-action-data"));
        this.clickActionScopeVariable = createVariable(viewModel.getAttributeObject("click-action-scope"));
        this.createVariable(viewModel.getAttributeObject("click-to-modify"));

        paddingLeftVariable = createVariable(viewModel.getAttributeObject("padding-left"));
        paddingRightVariable = createVariable(viewModel.getAttributeObject("padding-right"));
        paddingStartVariable = createVariable(viewModel.getAttributeObject("padding-start"));
        paddingEndVariable = createVariable(viewModel.getAttributeObject("padding-end"));
        paddingTopVariable = createVariable(viewModel.getAttributeObject("padding-top"));
        paddingBottomVariable = createVariable(viewModel.getAttributeObject("padding-bottom"));

        backgroundVariable = createVariable(viewModel.getAttributeObject("background"));
        backgroundGradientVariable = createVariable(viewModel.getAttributeObject("background-gradient"));
        backgroundImageVariable = createVariable(viewModel.getAttributeObject("background-image"));
        backgroundSizeVariable = createVariable(viewModel.getAttributeObject("background-size"));
        backgroundImageStretchVariable = createVariable(viewModel.getAttributeObject("background-image-strech"));
        backgroundPressedVariable = createVariable(viewModel.getAttributeObject("background-pressed"));

        borderColorVariable = createVariable(viewModel.getAttributeObject("border-color"));
        borderRadiusVariable = createVariable(viewModel.getAttributeObject("border-radius"));
        borderRadiusLeftTopVariable = createVariable(viewModel.getAttributeObject("border-radius-left-top"));
        borderRadiusLeftBottomVariable = createVariable(viewModel.getAttributeObject("border-radius-left-bottom"));
        borderRadiusRightTopVariable = createVariable(viewModel.getAttributeObject("border-radius-right-top"));
        borderRadiusRightBottomVariable = createVariable(viewModel.getAttributeObject("border-radius-right-bottom"));
        borderTopStartRadiusVariable = createVariable(viewModel.getAttributeObject("border-top-start-radius"));
        borderBottomStartRadiusVariable = createVariable(viewModel.getAttributeObject("border-bottom-start-radius"));
        borderTopEndRadiusVariable = createVariable(viewModel.getAttributeObject("border-top-end-radius"));
        borderBottomEndRadiusVariable = createVariable(viewModel.getAttributeObject("border-bottom-end-radius"));

        borderWidthVariable = createVariable(viewModel.getAttributeObject("border-width"));
        shadowRadiusVariable = createVariable(viewModel.getAttributeObject("shadow-radius"));
        shadowOffsetVariable = createVariable(viewModel.getAttributeObject("shadow-offset"));
        shadowColorVariable = createVariable(viewModel.getAttributeObject("shadow-color"));
        hitSlopLeftVariable = createVariable(viewModel.getAttributeObject("hitSlopLeft"));
        hitSlopRightVariable = createVariable(viewModel.getAttributeObject("hitSlopRight"));
        hitSlopTopVariable = createVariable(viewModel.getAttributeObject("hitSlopTop"));
        hitSlopBottomVariable = createVariable(viewModel.getAttributeObject("hitSlopBottom"));
        // The binding text comes from the element's alt value through createStringVariable, not
        // from a named attribute.
        bindingVariable = createStringVariable(viewModel.getAlt());
        actionDataVariable = createVariable(viewModel.getAttributeObject("action-data"));
        opacityVariable = createVariable(viewModel.getAttributeObject("opacity"));

    }
    /**
     * Every resolve method follows this pattern: evaluate the variable, pass the previous cached
     * string and the fresh one to checkStringChanged, then overwrite the cache. The order matters,
     * because overwriting first would compare the fresh value with itself.
     */
    public final String resolveBindingText() {
        String s = evaluateStringVariable(bindingVariable);
        checkStringChanged(bindingText, s);
        bindingText = s;
        return s;
    }
    public final String resolveActionData() {
        String s = evaluateStringVariable(actionDataVariable);
        checkStringChanged(actionData, s);
        actionData = s;
        return s;
    }
    public final String resolveBackground() {
        String s = evaluateStringVariable(backgroundVariable);
        checkStringChanged(background, s);
        background = s;
        return s;
    }
    public final String resolveBackgroundGradient() {
        String gradient = evaluateStringVariable(backgroundGradientVariable);
        checkStringChanged(backgroundGradient, gradient);
        backgroundGradient = gradient;
        return gradient;
    }
    public String resolveBackgroundImage() {
        String image = evaluateStringVariable(backgroundImageVariable);
        checkStringChanged(backgroundImage, image);
        backgroundImage = image;
        return image;
    }
    public final String resolveBackgroundImageStretch() {
        String image = evaluateStringVariable(backgroundImageStretchVariable);
        checkStringChanged(backgroundImageStretch, image);
        backgroundImageStretch = image;
        return image;
    }

    public final String resolveBackgroundPressed() {
        String pressed = evaluateStringVariable(backgroundPressedVariable);
        checkStringChanged(backgroundPressed, pressed);
        backgroundPressed = pressed;
        return pressed;
    }
    public final String resolveBackgroundSize() {
        String s = evaluateStringVariable(backgroundSizeVariable);
        checkStringChanged(backgroundSize, s);
        backgroundSize = s;
        return s;
    }
    public final String resolveBorderColor() {
        String color = evaluateStringVariable(borderColorVariable);
        checkStringChanged(borderColor, color);
        borderColor = color;
        return color;
    }
    public final String resolveBorderRadius() {
        String radius = evaluateStringVariable(borderRadiusVariable);
        checkStringChanged(borderRadius, radius);
        borderRadius = radius;
        return radius;
    }
    /**
     * An explicit left-bottom radius wins. Only when it is null or empty does the logical one
     * apply: bottom-start in LTR and bottom-end in RTL, because start is the left edge only in
     * LTR. Example: with left-bottom unset, bottom-end "8" and isRtl true, the result is "8"; with
     * isRtl false, bottom-start is read instead.
     */
    public final String resolveBorderRadiusLeftBottom() {
        String radius = evaluateStringVariable(borderRadiusLeftBottomVariable);
        if (TextUtils.isEmpty(radius)) {
            if (isRtl()) {
                radius = evaluateStringVariable(borderBottomEndRadiusVariable);
            } else {
                radius = evaluateStringVariable(borderBottomStartRadiusVariable);
            }
        }
        checkStringChanged(borderRadiusLeftBottom, radius);
        borderRadiusLeftBottom = radius;
        return radius;
    }
    /**
     * Same fallback for the top-left corner: top-start in LTR, top-end in RTL.
     */
    public final String resolveBorderRadiusLeftTop() {
        String radius = evaluateStringVariable(borderRadiusLeftTopVariable);
        if (TextUtils.isEmpty(radius)) {
            if (isRtl()) {
                radius = evaluateStringVariable(borderTopEndRadiusVariable);
            } else {
                radius = evaluateStringVariable(borderTopStartRadiusVariable);
            }
        }
        checkStringChanged(borderRadiusLeftTop, radius);
        borderRadiusLeftTop = radius;
        return radius;
    }
    /**
     * The right corners mirror it. An empty right-bottom falls back to bottom-end in LTR and
     * bottom-start in RTL, since end is the right edge only in LTR.
     */
    public final String resolveBorderRadiusRightBottom() {
        String radius = evaluateStringVariable(borderRadiusRightBottomVariable);
        if (TextUtils.isEmpty(radius)) {
            if (isRtl()) {
                radius = evaluateStringVariable(borderBottomStartRadiusVariable);
            } else {
                radius = evaluateStringVariable(borderBottomEndRadiusVariable);
            }
        }
        checkStringChanged(borderRadiusRightBottom, radius);
        borderRadiusRightBottom = radius;
        return radius;
    }
    /**
     * An empty right-top falls back to top-end in LTR and top-start in RTL.
     */
    public final String resolveBorderRadiusRightTop() {
        String radius = evaluateStringVariable(borderRadiusRightTopVariable);
        if (TextUtils.isEmpty(radius)) {
            if (isRtl()) {
                radius = evaluateStringVariable(borderTopStartRadiusVariable);
            } else {
                radius = evaluateStringVariable(borderTopEndRadiusVariable);
            }
        }
        checkStringChanged(borderRadiusRightTop, radius);
        borderRadiusRightTop = radius;
        return radius;
    }
    public final String resolveBorderWidth() {
        String width = evaluateStringVariable(borderWidthVariable);
        checkStringChanged(borderWidth, width);
        borderWidth = width;
        return width;
    }
    public final String resolveOnClick() {
        String onclick = evaluateStringVariable(onClickVariable);
        checkStringChanged(this.onClick, onclick);
        onClick = onclick;
        return onClick;
    }
    public final String resolveClickActionData() {
        String s = evaluateStringVariable(clickActionDataVariable);
        checkStringChanged(clickActionData, s);
        clickActionData = s;
        return s;
    }
    /**
     * The raw value is compared and cached first. A null or empty result is then replaced by
     * "module", which becomes both the cached and the returned value, so callers see an unset
     * scope as "module".
     */
    public final String resolveClickActionScope() {
        String s = evaluateStringVariable(clickActionScopeVariable);
        checkStringChanged(clickActionScope, s);
        clickActionScope = s;
        if (TextUtils.isEmpty(s)) {
            s = "module";
        }
        clickActionScope = s;
        return s;
    }
    public final String resolveClickUrl() {
        String clickUrl = evaluateStringVariable(clickUrlVariable);
        checkStringChanged(this.clickUrl, clickUrl);
        this.clickUrl = clickUrl;
        return clickUrl;
    }
    public final String resolveDirection() {
        String dir = evaluateStringVariable(directionVariable);
        checkStringChanged(direction, dir);
        direction = dir;
        return dir;
    }
    public final String resolveHitSlopBottom() {
        String bottom = evaluateStringVariable(hitSlopBottomVariable);
        checkStringChanged(hitSlopBottom, bottom);
        hitSlopBottom = bottom;
        return bottom;
    }
    public final String resolveHitSlopLeft() {
        String left = evaluateStringVariable(hitSlopLeftVariable);
        checkStringChanged(hitSlopLeft, left);
        hitSlopLeft = left;
        return left;
    }
    public final String resolveHitSlopRight() {
        String right = evaluateStringVariable(hitSlopRightVariable);
        checkStringChanged(hitSlopRight, right);
        hitSlopRight = right;
        return right;
    }
    public final String resolveHitSlopTop() {
        String top = evaluateStringVariable(hitSlopTopVariable);
        checkStringChanged(hitSlopTop, top);
        hitSlopTop = top;
        return top;
    }

    public final String resolveId() {
        String id = evaluateStringVariable(idVariable);
        checkStringChanged(this.id, id);
        this.id = id;
        return id;
    }
    public final String resolveOpacity() {
        String opacity = evaluateStringVariable(opacityVariable);
        checkStringChanged(this.opacity, opacity);
        this.opacity = opacity;
        return opacity;
    }
    /**
     * Start and end padding are resolved separately from left and right; unlike the corner radii,
     * no fallback between them happens here.
     */
    public final String resolvePaddingBottom() {
        String bottom = evaluateStringVariable(paddingBottomVariable);
        checkStringChanged(paddingBottom, bottom);
        paddingBottom = bottom;
        return bottom;
    }
    public final String resolvePaddingEnd() {
        String end = evaluateStringVariable(paddingEndVariable);
        checkStringChanged(paddingEnd, end);
        paddingEnd = end;
        return end;
    }
    public final String resolvePaddingLeft() {
        String left = evaluateStringVariable(paddingLeftVariable);
        checkStringChanged(paddingLeft, left);
        paddingLeft = left;
        return left;
    }
    public final String resolvePaddingRight() {
        String right = evaluateStringVariable(paddingRightVariable);
        checkStringChanged(paddingRight, right);
        paddingRight = right;
        return right;
    }
    public final String resolvePaddingStart() {
        String start = evaluateStringVariable(paddingStartVariable);
        checkStringChanged(paddingStart, start);
        paddingStart = start;
        return start;
    }
    public final String resolvePaddingTop() {
        String top = evaluateStringVariable(paddingTopVariable);
        checkStringChanged(paddingTop, top);
        paddingTop = top;
        return top;
    }

    /**
     * Returns "" when no attributes map exists, and null when the key is absent and no dynamic
     * placeholder is stored for it. A dynamic value is evaluated on each call and not written
     * back, so attributes keeps "" for it.
     */
    @Override
    public final String getAttribute(String attr) {
        String value = "";
        if(attributes != null) {
            value = (String) attributes.get(attr);
            // dynamic style values are stored unresolved, so resolve them on demand
            if (TextUtils.isEmpty(value) && styleVariables.containsKey(attr)) {
                Placeholder attrValue = styleVariables.get(attr);
                value = evaluateString(attrValue);
            }
        }
        return value;
    }

    /**
     * Same lookup for the scroll-type entry of scroll-transform. It gives "" when scroll-transform
     * was never parsed and null when the key is absent. scrollVariables is usable here because
     * parseAttributes creates it in the same step as scrollValues.
     */
    public final String getScrollType() {
        String value = "";
        if (scrollValues != null) {
            value = scrollValues.get("scroll-type");
            if (TextUtils.isEmpty(value) && scrollVariables.containsKey("scroll-type")) {
                Placeholder attrValue = scrollVariables.get("scroll-type");
                value = evaluateString(attrValue);
            }
        }
        return value;
    }
    public final String resolveShadowColor() {
        String color = evaluateStringVariable(shadowColorVariable);
        checkStringChanged(shadowColor, color);
        shadowColor = color;
        return color;
    }
    public final String resolveShadowOffset() {
        String offset = evaluateStringVariable(shadowOffsetVariable);
        checkStringChanged(shadowOffset, offset);
        shadowOffset = offset;
        return offset;
    }
    public final String resolveShadowRadius() {
        String radius = evaluateStringVariable(shadowRadiusVariable);
        checkStringChanged(shadowRadius, radius);
        shadowRadius = radius;
        return radius;
    }

    /**
     * The rendered dir wins when it is "rtl" or "ltr". Any other value, such as null or "auto",
     * falls through to the global flag when that is set, then to the controller's context, and
     * finally to LTR.
     */
    public final boolean isRtl() {
        if ("rtl".equals(direction)) {
            return true;
        } else if ("ltr".equals(direction)) {
            return false;
        }
        if (DynamicLayoutGlobals.getEnabledFlag() != null) {
            return DynamicLayoutGlobals.getEnabledFlag();
        }
        if (controller != null && controller.getContext() != null) {
            return LayoutDirectionUtils.isRtl(controller.getContext());
        }
        return false;
    }

    /**
     * When validityCheck is false the node is never VISIBLE: validity-check-visibility
     * "displaynone" gives GONE, and anything else, including null, gives INVISIBLE. When it is
     * true, visibility "displaynone" gives GONE, "hidden" gives INVISIBLE and any other value
     * gives VISIBLE. Only the branch taken refreshes its cached string.
     */
    @Override
    public final int getDefaultType() {
        if (!validityCheck) {
            String newValue = evaluateStringVariable(validityCheckVisibilityVariable);
            checkStringChanged(validityCheckVisibility, newValue);
            validityCheckVisibility = newValue;
            if (TextUtils.equals(newValue, "displaynone")) {
                return View.GONE;
            }
            return View.INVISIBLE;
        } else {
            String newValue = evaluateStringVariable(visibilityVariable);
            checkStringChanged(visibility, newValue);
            visibility = newValue;
            if (TextUtils.equals(newValue, "displaynone")) {
                return View.GONE;
            } else if (TextUtils.equals(visibility, "hidden")) {
                return View.INVISIBLE;
            } else {
                return View.VISIBLE;
            }
        }
    }
}
