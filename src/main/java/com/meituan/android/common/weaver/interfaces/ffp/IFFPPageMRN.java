package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Marks a page rendered by the MRN container: its business, entry and component name the page's
 * path for the feedback monitor.
 */
public interface IFFPPageMRN {
    String mrnBiz();

    String mrnEntry();

    String mrnComponent();
}
