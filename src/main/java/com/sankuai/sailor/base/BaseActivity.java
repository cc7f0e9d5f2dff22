/*
 * Base activity that records page-load steps for the create, first start and first resume on the
 * metrics helper's delegate. onCreate also builds a per-instance page key, and onDestroy passes
 * that key to RequestManager.unsubscribeAll.
 */
package com.sankuai.sailor.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.sankuai.meituan.retrofit2.PageSpeedRequestFactory;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.waimai.daltavo.util.StatusBarUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * Named after the concrete subclass, so each page's timings are reported under its own class
     * name.
     */
    public final PageSpeedRequestFactory metricsHelper = new PageSpeedRequestFactory(getClass().getName());
    public String pageKey;
    public boolean resumeRecorded;
    public boolean startRecorded;

    public final String getPageKey() {
        return this.pageKey;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ((MetricsSpeedMeterTask) this.metricsHelper.delegate).recordStep("page_load_create");
        super.onCreate(bundle);
        // The simple class name plus the current millis, e.g. "MainTabActivity" and 123 give
        // "MainTabActivity123". This is null until onCreate runs.
        this.pageKey = getClass().getSimpleName() + System.currentTimeMillis();
        StatusBarUtils.setStatusBarDarkMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown, using the key built in onCreate.
        RequestManager.unsubscribeAll(this.pageKey);
    }

    @Override
    public void onResume() {
        // The flag limits this step to the first resume; later resumes skip it.
        if (!this.resumeRecorded) {
            ((MetricsSpeedMeterTask) this.metricsHelper.delegate).recordStep("page_load_resume");
            this.resumeRecorded = true;
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Same one-shot rule as onResume, so returning from the background does not record the
        // step again.
        if (!this.startRecorded) {
            ((MetricsSpeedMeterTask) this.metricsHelper.delegate).recordStep("page_load_start");
            this.startRecorded = true;
        }
        super.onStart();
    }
}
