package com.sankuai.sailor.infra;

import com.sankuai.sailor.afooddelivery.R;

/**
 * The attribute arrays of the KeetaDesign views, with each attribute's index in its array.
 */
public final class StyleableIds {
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
