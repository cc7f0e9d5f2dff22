package com.meituan.android.internationalBase.neo.base.service;

/**
 * The framework's service that hears when a neo page has finished loading (globalpay's neo
 * keeps "load_finish" in the page's storage at that point).
 */
public interface PageLoadService {
    void onPageLoaded();
}
