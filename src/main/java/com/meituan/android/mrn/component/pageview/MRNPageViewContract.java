package com.meituan.android.mrn.component.pageview;

/**
 * What the page view's manager drives: the page URL prop and the didAppear / didDisappear commands.
 */
public interface MRNPageViewContract {
    void setPageUrl(String pageUrl);

    void showFragment();

    void hideFragment();
}
