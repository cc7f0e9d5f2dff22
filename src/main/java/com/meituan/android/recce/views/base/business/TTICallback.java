/*
 * Base class for page-load callbacks, holding a start timestamp and a TTIData that implementations
 * fill in between the two hooks.
 */
package com.meituan.android.recce.views.base.business;

import com.meituan.android.recce.views.tti.TTIData;

public abstract class TTICallback {
    /**
     * Stays 0 until an implementation records the start time in onPageStarted.
     */
    public long beforeRunApp = 0;

    /**
     * A new TTIData is created for each callback instance.
     */
    public TTIData ttiData = new TTIData();


    /**
     * 页面开始加载前进行此方法的回调。
     *
     */
    public abstract void onPageStarted(String url);

    /**
     * 页面加载完成后进行此方法的回调。
     *
     */
    public abstract void onPageFinished(String url);
}
