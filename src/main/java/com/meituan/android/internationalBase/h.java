/*
 * Re-exports the ids of one declare-styleable. It holds the array of that styleable's attributes
 * and, for each attribute, its index in that array. Every value is copied from R when the class
 * loads.
 */
package com.meituan.android.internationalBase;

/**
 * The screen-fit attributes (declare-styleable mtibase_Precent) that AutoFitHandleAttrs reads.
 */
public final class h {
    /**
     * The attribute array to pass to obtainStyledAttributes; each index field below locates one
     * attribute within the returned TypedArray.
     */
    public static final int[] mtibase_Precent = R.styleable.mtibase_Precent;
    public static final int mtibase_Precent_android_layout_width = R.styleable.mtibase_Precent_android_layout_width;
    public static final int mtibase_Precent_android_layout_height = R.styleable.mtibase_Precent_android_layout_height;
    public static final int mtibase_Precent_android_minWidth = R.styleable.mtibase_Precent_android_minWidth;
    public static final int mtibase_Precent_android_minHeight = R.styleable.mtibase_Precent_android_minHeight;
    /**
     * The padding and layout_margin entries each come as a whole value plus four per-side
     * attributes, so a reader can take either form.
     */
    public static final int mtibase_Precent_android_padding = R.styleable.mtibase_Precent_android_padding;
    public static final int mtibase_Precent_android_paddingLeft = R.styleable.mtibase_Precent_android_paddingLeft;
    public static final int mtibase_Precent_android_paddingRight = R.styleable.mtibase_Precent_android_paddingRight;
    public static final int mtibase_Precent_android_paddingTop = R.styleable.mtibase_Precent_android_paddingTop;
    public static final int mtibase_Precent_android_paddingBottom = R.styleable.mtibase_Precent_android_paddingBottom;
    public static final int mtibase_Precent_android_layout_margin = R.styleable.mtibase_Precent_android_layout_margin;
    public static final int mtibase_Precent_android_layout_marginLeft = R.styleable.mtibase_Precent_android_layout_marginLeft;
    public static final int mtibase_Precent_android_layout_marginRight = R.styleable.mtibase_Precent_android_layout_marginRight;
    public static final int mtibase_Precent_android_layout_marginTop = R.styleable.mtibase_Precent_android_layout_marginTop;
    public static final int mtibase_Precent_android_layout_marginBottom = R.styleable.mtibase_Precent_android_layout_marginBottom;

    /**
     * Private constructor: the class holds only constants and cannot be instantiated from outside.
     */
    private h() {
    }
}
