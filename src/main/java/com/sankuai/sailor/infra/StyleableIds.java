/*
 * Re-exports the styleable attribute arrays and their index constants from the app's R class, so
 * infrastructure code can read these views' XML attributes without naming that R. Each int is a
 * position inside the int[] of the same prefix, meant for a TypedArray obtained with that array.
 */
package com.sankuai.sailor.infra;

import com.sankuai.sailor.afooddelivery.R;

/**
 * The attribute arrays of the KeetaDesign views and of the i18n text, with each attribute's index
 * in its array.
 */
public final class StyleableIds {
    /**
     * These are non-final statics copied when the class initializes, so reassigning one changes
     * the value every reader sees.
     */
    public static int[] I18nTextView = R.styleable.I18nTextView;
    public static int I18nTextView_defaultText = R.styleable.I18nTextView_defaultText;
    public static int I18nTextView_projectId = R.styleable.I18nTextView_projectId;
    public static int I18nTextView_spaceId = R.styleable.I18nTextView_spaceId;
    public static int I18nTextView_textKey = R.styleable.I18nTextView_textKey;
    /**
     * The five KeetaDesignErrorView indices below are valid only against this array.
     */
    public static int[] KeetaDesignErrorView = R.styleable.KeetaDesignErrorView;
    public static int KeetaDesignErrorView_errorButtonTitle = R.styleable.KeetaDesignErrorView_errorButtonTitle;
    public static int KeetaDesignErrorView_errorSubtitle = R.styleable.KeetaDesignErrorView_errorSubtitle;
    public static int KeetaDesignErrorView_errorTitle = R.styleable.KeetaDesignErrorView_errorTitle;
    public static int KeetaDesignErrorView_errorViewSpec = R.styleable.KeetaDesignErrorView_errorViewSpec;
    public static int KeetaDesignErrorView_errorViewType = R.styleable.KeetaDesignErrorView_errorViewType;
    public static int[] KeetaDesignLoadingView = R.styleable.KeetaDesignLoadingView;
    public static int KeetaDesignLoadingView_loadingDesc = R.styleable.KeetaDesignLoadingView_loadingDesc;
    public static int KeetaDesignLoadingView_loadingSpec = R.styleable.KeetaDesignLoadingView_loadingSpec;
}
