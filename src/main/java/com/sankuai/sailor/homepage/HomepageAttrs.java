/*
 * Re-exports styleable arrays and attribute indexes from R for four custom views, for use with
 * obtainStyledAttributes.
 */
package com.sankuai.sailor.homepage;

/**
 * Styleable attributes of the home page's custom views.
 */
public final class HomepageAttrs {
    /**
     * Each int[] is passed to obtainStyledAttributes, and each matching int after it is the index
     * of one attribute in the resulting TypedArray.
     */
    public static int[] LoadingButton = R.styleable.LoadingButton;
    public static int LoadingButton_buttonText = R.styleable.LoadingButton_buttonText;
    public static int LoadingButton_loadingGif = R.styleable.LoadingButton_loadingGif;
    public static int LoadingButton_textColor = R.styleable.LoadingButton_textColor;
    public static int[] PriorityLinearLayout = R.styleable.PriorityLinearLayout;
    public static int PriorityLinearLayout_measure_priority = R.styleable.PriorityLinearLayout_measure_priority;
    public static int[] ScaleImageView = R.styleable.ScaleImageView;
    public static int ScaleImageView_scalable = R.styleable.ScaleImageView_scalable;
    public static int[] ScaleTextView = R.styleable.ScaleTextView;
    public static int ScaleTextView_scalable = R.styleable.ScaleTextView_scalable;
}
