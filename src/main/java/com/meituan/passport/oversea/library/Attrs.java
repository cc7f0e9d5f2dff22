/*
 * Re-exports the library's R.styleable arrays and indices as public static fields, so code outside
 * the R class can read view attributes through Attrs. Each int[] field is the attribute set of one
 * custom view, and each int field after it is one attribute's position in that array, for use with
 * obtainStyledAttributes and the TypedArray getters.
 */
package com.meituan.passport.oversea.library;

/**
 * The attribute arrays of the passport views, with each attribute's index in its array.
 */
public final class Attrs {
    /**
     * Values are copied from R when Attrs is first loaded; the fields are not final, so an
     * assignment anywhere would change them for every reader.
     */
    public static int[] PassportConfirmButton = R.styleable.PassportConfirmButton;
    public static int PassportConfirmButton_passportButtonNewStyle = R.styleable.PassportConfirmButton_passportButtonNewStyle;
    public static int[] PassportImageTextView = R.styleable.PassportImageTextView;
    public static int PassportImageTextView_image_height = R.styleable.PassportImageTextView_image_height;
    public static int PassportImageTextView_image_marginLeft = R.styleable.PassportImageTextView_image_marginLeft;
    public static int PassportImageTextView_image_marginTop = R.styleable.PassportImageTextView_image_marginTop;
    public static int PassportImageTextView_image_src = R.styleable.PassportImageTextView_image_src;
    public static int PassportImageTextView_image_width = R.styleable.PassportImageTextView_image_width;
    /**
     * The verification input view's attributes: box width, spacing, radius, stroke width, colours
     * and the code's max length.
     */
    public static int[] PassportVerificationInputView = R.styleable.PassportVerificationInputView;
    public static int PassportVerificationInputView_pvi_borderColor = R.styleable.PassportVerificationInputView_pvi_borderColor;
    public static int PassportVerificationInputView_pvi_box_width = R.styleable.PassportVerificationInputView_pvi_box_width;
    public static int PassportVerificationInputView_pvi_haveInputBorderColor = R.styleable.PassportVerificationInputView_pvi_haveInputBorderColor;
    public static int PassportVerificationInputView_pvi_maxLength = R.styleable.PassportVerificationInputView_pvi_maxLength;
    public static int PassportVerificationInputView_pvi_pwdColor = R.styleable.PassportVerificationInputView_pvi_pwdColor;
    public static int PassportVerificationInputView_pvi_radius = R.styleable.PassportVerificationInputView_pvi_radius;
    public static int PassportVerificationInputView_pvi_spacing = R.styleable.PassportVerificationInputView_pvi_spacing;
    public static int PassportVerificationInputView_pvi_strokeWidth = R.styleable.PassportVerificationInputView_pvi_strokeWidth;
}
