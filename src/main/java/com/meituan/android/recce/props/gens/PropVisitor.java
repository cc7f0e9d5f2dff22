/*
 * Receives prop values one call per prop: each method takes the view, typed by the parameter T,
 * and the value already decoded into a Java type. Ints carry colors and case codes, floats plain
 * numbers, YGValueData lengths with a unit, and double arrays lists. No-value methods receive only
 * the view. Only recceOnAfterUpdateTransaction lacks a default body, so it is the one method every
 * visitor must implement.
 */
package com.meituan.android.recce.props.gens;

import com.meituan.android.recce.props.YGValueData;

/**
 * Takes the decoded values of the props that every kind of Recce view shares, one method per prop.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    /**
     * A color arrives as one int; the default leaves the view unchanged.
     */
    default void visitColor(T view, int value) {
    }

    default void visitFontSize(T view, float value) {
    }

    default void visitBackgroundColor(T view, int value) {
    }

    default void visitOpacity(T view, float value) {
    }

    /**
     * A list arrives as a double array, the type BinReader.getFloatList builds by widening each
     * float; this signature fixes no length, so an override must check it before indexing.
     */
    default void visitTransform(T view, double[] value) {
    }

    default void visitEllipsizeMode(T view, int value) {
    }

    default void visitData(T view, String value) {
    }

    default void visitImportantForAccessibility(T view, int value) {
    }

    /**
     * Event props like this one carry no value: the call itself is all the visitor receives.
     */
    default void visitOnLayout(T view) {
    }

    default void visitOnVisibleAreaChange(T view, String value) {
    }

    /**
     * Enable and disabled arrive through separate methods, so overriding one does not cover the
     * other.
     */
    default void visitEnable(T view, boolean value) {
    }

    default void visitOnClick(T view) {
    }

    default void visitOnTouchStart(T view) {
    }

    default void visitOnTouchMove(T view) {
    }

    default void visitOnTouchEnd(T view) {
    }

    default void visitOnTouchCancel(T view) {
    }

    default void visitDisableIntervalMomentum(T view, boolean value) {
    }

    /**
     * The int is a case code: OverScrollMode.caseName(2) gives "never", and a code outside the
     * cases such as 5 gives "unknown(5)".
     */
    default void visitOverScrollMode(T view, int value) {
    }

    default void visitPagingEnabled(T view, boolean value) {
    }

    default void visitScrollEnabled(T view, boolean value) {
    }

    default void visitShowsHorizontalScrollIndicator(T view, boolean value) {
    }

    default void visitShowsVerticalScrollIndicator(T view, boolean value) {
    }

    default void visitDisabled(T view, boolean value) {
    }

    default void visitAccessible(T view, boolean value) {
    }

    default void visitAccessibilityLabel(T view, String value) {
    }

    default void visitAccessibilityLiveRegion(T view, int value) {
    }

    default void visitPersistentScrollbar(T view, boolean value) {
    }

    default void visitIncludeFontPadding(T view, boolean value) {
    }

    default void visitStatusBarTranslucent(T view, boolean value) {
    }

    default void visitElevation(T view, float value) {
    }

    /**
     * Check isAuto and isPercent before using getValue, since a percent of 50 means half of the
     * parent, not 50 points.
     */
    default void visitMaxHeight(T view, YGValueData value) {
    }

    default void visitMaxWidth(T view, YGValueData value) {
    }

    default void visitMinHeight(T view, YGValueData value) {
    }

    default void visitMinWidth(T view, YGValueData value) {
    }

    default void visitFontStyle(T view, int value) {
    }

    default void visitFontWeight(T view, int value) {
    }

    default void visitRowGap(T view, YGValueData value) {
    }

    default void visitColumnGap(T view, YGValueData value) {
    }

    default void visitGap(T view, YGValueData value) {
    }

    /**
     * Takes a plain float where visitRowGap takes a YGValueData, so this form carries no unit;
     * both may reach the same visitor.
     */
    default void visitObsoleteRowGap(T view, float value) {
    }

    default void visitObsoleteColumnGap(T view, float value) {
    }

    default void visitObsoleteGap(T view, float value) {
    }

    /**
     * The numbered methods take only the view and are empty by default.
     */
    default void visitD1(T view) {
    }

    default void visitD2(T view) {
    }

    default void visitD3(T view) {
    }

    default void visitD4(T view) {
    }

    default void visitD5(T view) {
    }

    default void visitD6(T view) {
    }

    default void visitD7(T view) {
    }

    default void visitD8(T view) {
    }

    default void visitD9(T view) {
    }

    default void visitD10(T view) {
    }

    default void visitD11(T view) {
    }

    default void visitD12(T view) {
    }

    default void visitD13(T view) {
    }

    default void visitD14(T view) {
    }

    default void visitD15(T view) {
    }

    default void visitD16(T view) {
    }

    default void visitD17(T view) {
    }

    default void visitD18(T view) {
    }

    default void visitOnDismiss(T view) {
    }

    default void visitOnRequestClose(T view) {
    }

    default void visitOnShow(T view) {
    }

    default void visitIsShow(T view, boolean value) {
    }

    default void visitPresentationStyle(T view, int value) {
    }

    /**
     * Snap and deceleration settings are plain floats and booleans with no unit attached.
     */
    default void visitSnapToInterval(T view, float value) {
    }

    default void visitSnapToEnd(T view, boolean value) {
    }

    default void visitSnapToStart(T view, boolean value) {
    }

    default void visitDecelerationRate(T view, float value) {
    }

    /**
     * BackfaceVisibility.caseName names the code: 0 is "visible", 1 is "hidden".
     */
    default void visitBackfaceVisibility(T view, int value) {
    }

    default void visitAnimationType(T view, int value) {
    }

    default void visitAnimData(T view, String value) {
    }

    default void visitStartAnim(T view, boolean value) {
    }

    default void visitOnAnimationStart(T view) {
    }

    default void visitOnAnimationUpdate(T view) {
    }

    default void visitOnAnimationEnd(T view) {
    }

    default void visitHardwareAccelerated(T view, boolean value) {
    }

    default void visitValue(T view, boolean value) {
    }

    default void visitLoadingText(T view, String value) {
    }

    default void visitHtml(T view, String value) {
    }

    default void visitThumbColor(T view, int value) {
    }

    default void visitTrackColorOff(T view, int value) {
    }

    default void visitTrackColorOn(T view, int value) {
    }

    default void visitSource(T view, String value) {
    }

    default void visitResizeMode(T view, int value) {
    }

    default void visitTransparent(T view, boolean value) {
    }

    /**
     * Radii are plain floats, unlike the YGValueData lengths, so no percent or auto reaches them.
     * The overall radius and each corner come in separate calls.
     */
    default void visitBorderRadius(T view, float value) {
    }

    default void visitBorderBottomLeftRadius(T view, float value) {
    }

    default void visitBorderBottomRightRadius(T view, float value) {
    }

    default void visitBorderTopLeftRadius(T view, float value) {
    }

    default void visitBorderTopRightRadius(T view, float value) {
    }

    default void visitBorderBottomEndRadius(T view, float value) {
    }

    default void visitBorderBottomStartRadius(T view, float value) {
    }

    default void visitBorderTopEndRadius(T view, float value) {
    }

    default void visitBorderTopStartRadius(T view, float value) {
    }

    /**
     * Each side's color has its own method besides the overall one; the interface sets no order
     * between them.
     */
    default void visitBorderColor(T view, int value) {
    }

    default void visitBorderBottomColor(T view, int value) {
    }

    default void visitBorderTopColor(T view, int value) {
    }

    default void visitBorderLeftColor(T view, int value) {
    }

    default void visitBorderRightColor(T view, int value) {
    }

    default void visitBorderStartColor(T view, int value) {
    }

    default void visitBorderEndColor(T view, int value) {
    }

    default void visitShadowColor(T view, int value) {
    }

    /**
     * The offset is a double array like the transform, with no length fixed here, so an override
     * reading two values must handle a shorter array.
     */
    default void visitShadowOffset(T view, double[] value) {
    }

    default void visitShadowOpacity(T view, float value) {
    }

    default void visitShadowRadius(T view, float value) {
    }

    default void visitBorderStyle(T view, int value) {
    }

    default void visitLoadingType(T view, int value) {
    }

    default void visitText(T view, String value) {
    }

    default void visitTextAlign(T view, int value) {
    }

    default void visitTextAlignVertical(T view, int value) {
    }

    default void visitTextShadowRadius(T view, float value) {
    }

    default void visitTextShadowColor(T view, int value) {
    }

    default void visitLetterSpacing(T view, float value) {
    }

    default void visitLineHeight(T view, float value) {
    }

    default void visitTextTransform(T view, int value) {
    }

    default void visitNumberOfLines(T view, int value) {
    }

    default void visitTextDecorationLine(T view, int value) {
    }

    default void visitFontFamily(T view, String value) {
    }

    default void visitItemBackgroundColor(T view, int value) {
    }

    default void visitPressedBackgroundColor(T view, int value) {
    }

    default void visitThumbSize(T view, float value) {
    }

    default void visitTintColor(T view, int value) {
    }

    /**
     * Width and height carry their unit; new YGValueData(10, UNIT_PERCENT) prints "10.0%", and
     * auto prints "auto".
     */
    default void visitHeight(T view, YGValueData value) {
    }

    default void visitWidth(T view, YGValueData value) {
    }

    default void visitAspectRatio(T view, float value) {
    }

    default void visitBorderBottomWidth(T view, float value) {
    }

    default void visitBorderEndWidth(T view, float value) {
    }

    default void visitBorderLeftWidth(T view, float value) {
    }

    default void visitBorderRightWidth(T view, float value) {
    }

    default void visitBorderStartWidth(T view, float value) {
    }

    default void visitBorderTopWidth(T view, float value) {
    }

    default void visitBorderWidth(T view, float value) {
    }

    /**
     * Edge offsets take YGValueData, so points, percent and auto can all arrive here.
     */
    default void visitBottom(T view, YGValueData value) {
    }

    default void visitEnd(T view, YGValueData value) {
    }

    default void visitFadingEdgeLength(T view, float value) {
    }

    default void visitFlex(T view, float value) {
    }

    default void visitFlexBasis(T view, YGValueData value) {
    }

    default void visitFlexGrow(T view, float value) {
    }

    default void visitFlexShrink(T view, float value) {
    }

    default void visitLeft(T view, YGValueData value) {
    }

    /**
     * Margin for all sides comes apart from the per-side, horizontal and vertical calls; a visitor
     * that combines them must decide which one wins.
     */
    default void visitMargin(T view, YGValueData value) {
    }

    default void visitMarginBottom(T view, YGValueData value) {
    }

    default void visitMarginEnd(T view, YGValueData value) {
    }

    default void visitMarginHorizontal(T view, YGValueData value) {
    }

    default void visitMarginLeft(T view, YGValueData value) {
    }

    default void visitMarginRight(T view, YGValueData value) {
    }

    default void visitMarginStart(T view, YGValueData value) {
    }

    default void visitMarginTop(T view, YGValueData value) {
    }

    default void visitMarginVertical(T view, YGValueData value) {
    }

    default void visitRight(T view, YGValueData value) {
    }

    default void visitStart(T view, YGValueData value) {
    }

    default void visitTop(T view, YGValueData value) {
    }

    default void visitZIndex(T view, float value) {
    }

    /**
     * FlexDirection.caseName names the code, so 2 gives "row" and 3 gives "row-reverse".
     */
    default void visitFlexDirection(T view, int value) {
    }

    /**
     * Direction code 0 is "inherit", not a fixed direction.
     */
    default void visitDirection(T view, int value) {
    }

    default void visitDisplay(T view, int value) {
    }

    default void visitFlexWrap(T view, int value) {
    }

    /**
     * JustifyContent.caseName(5) gives "space-evenly".
     */
    default void visitJustifyContent(T view, int value) {
    }

    /**
     * Codes are not shared between these props: 0 is "flex-start" for align-content but "auto" for
     * align-items and align-self.
     */
    default void visitAlignContent(T view, int value) {
    }

    default void visitAlignItems(T view, int value) {
    }

    default void visitAlignSelf(T view, int value) {
    }

    /**
     * Position.caseName(1) gives "absolute"; only codes 0 and 1 have names.
     */
    default void visitPosition(T view, int value) {
    }

    /**
     * Overflow.caseName(2) gives "scroll".
     */
    default void visitOverflow(T view, int value) {
    }

    /**
     * Padding, like margin, arrives as an all-sides call apart from the side, horizontal and
     * vertical ones.
     */
    default void visitPadding(T view, YGValueData value) {
    }

    default void visitPaddingBottom(T view, YGValueData value) {
    }

    default void visitPaddingEnd(T view, YGValueData value) {
    }

    default void visitPaddingHorizontal(T view, YGValueData value) {
    }

    default void visitPaddingLeft(T view, YGValueData value) {
    }

    default void visitPaddingRight(T view, YGValueData value) {
    }

    default void visitPaddingStart(T view, YGValueData value) {
    }

    default void visitPaddingTop(T view, YGValueData value) {
    }

    default void visitPaddingVertical(T view, YGValueData value) {
    }

    default void visitCustomEvent(T view, String value) {
    }

    /**
     * These accessibility events take only the view, like the other event props.
     */
    default void visitOnMagicTap(T view) {
    }

    default void visitOnAccessibilityAction(T view) {
    }

    default void visitOnAccessibilityEscape(T view) {
    }

    default void visitOnAccessibilityTap(T view) {
    }

    default void visitOnLongClick(T view) {
    }

    default void visitAccessibilityActions(T view, String value) {
    }

    default void visitAccessibilityElementsHidden(T view, boolean value) {
    }

    default void visitAccessibilityHint(T view, String value) {
    }

    default void visitAccessibilityIgnoresInvertColors(T view, boolean value) {
    }

    default void visitAccessibilityLabelledBy(T view, String value) {
    }

    default void visitAccessibilityLanguage(T view, String value) {
    }

    /**
     * The role arrives as an int code, while labels, hints and states arrive as strings.
     */
    default void visitAccessibilityRole(T view, int value) {
    }

    default void visitAccessibilityStates(T view, String value) {
    }

    default void visitAccessibilityValue(T view, String value) {
    }

    default void visitAccessibilityViewIsModal(T view, boolean value) {
    }

    /**
     * These come in threes: a string, a boolean and a float method for each name. Each form is a
     * separate method, so a visitor must override each form it supports.
     */
    default void visitSelfAttribute(T view, String value) {
    }

    default void visitSelfAttributeBool(T view, boolean value) {
    }

    default void visitSelfAttributeNumber(T view, float value) {
    }

    default void visitSelfCommon(T view, String value) {
    }

    default void visitSelfCommonBool(T view, boolean value) {
    }

    default void visitSelfCommonNumber(T view, float value) {
    }

    default void visitSelfCustom(T view, String value) {
    }

    default void visitSelfCustomBool(T view, boolean value) {
    }

    default void visitSelfCustomNumber(T view, float value) {
    }

    default void visitSelfData(T view, String value) {
    }

    default void visitSelfDataBool(T view, boolean value) {
    }

    default void visitSelfDataNumber(T view, float value) {
    }

    default void visitSelfDefine(T view, String value) {
    }

    default void visitSelfDefineBool(T view, boolean value) {
    }

    default void visitSelfDefineNumber(T view, float value) {
    }

    default void visitSelfPreset(T view, String value) {
    }

    default void visitSelfPresetBool(T view, boolean value) {
    }

    default void visitSelfPresetNumber(T view, float value) {
    }

    default void visitSelfProperty(T view, String value) {
    }

    default void visitSelfPropertyBool(T view, boolean value) {
    }

    default void visitSelfPropertyNumber(T view, float value) {
    }

    default void visitSelfStyle(T view, String value) {
    }

    default void visitSelfStyleBool(T view, boolean value) {
    }

    default void visitSelfStyleNumber(T view, float value) {
    }

    default void visitSelfUsual(T view, String value) {
    }

    default void visitSelfUsualBool(T view, boolean value) {
    }

    default void visitSelfUsualNumber(T view, float value) {
    }

    default void visitSelfValue(T view, String value) {
    }

    default void visitSelfValueBool(T view, boolean value) {
    }

    /**
     * The last method in the interface, and the only abstract one; every visitor must supply its
     * body.
     */
    default void visitSelfValueNumber(T view, float value) {
    }

    /** Called once all the props of one update have been applied to the view. */
    void recceOnAfterUpdateTransaction(T view);
}
