package com.meituan.android.internationalBase.common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.android.internationalBase.common.analyse.AnalyseUtils;
import com.meituan.android.internationalBase.params.CommonParams;

import java.util.HashMap;

/**
 * Base of the pay activities: logs the page's create, view and disappear under its page key, as
 * PayBaseFragment does for the pay fragments.
 */
public class PayBaseActivity extends AppCompatActivity {
    public String pageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageId = AnalyseUtils.generatePageId(this);
        AnalyseUtils.logPageCreate(this.pageId, getPageKey());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyseUtils.setCurrentPage(this.pageId, getPageKey());
        HashMap<String, Object> params = new HashMap<>();
        CommonParams.fill(params);
        AnalyseUtils.logPageView(this.pageId, getPageKey(), params);
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> params = new HashMap<>();
        CommonParams.fill(params);
        AnalyseUtils.logPageDisappear(this.pageId, getPageKey(), params);
    }

    /** The first part of the page keys of this activity's pay fragments. */
    public String getPageKey() {
        return getClass().getSimpleName();
    }

    /** True once the activity is finishing or destroyed: no dialog may be shown on it then. */
    public boolean isInvalidState() {
        return isFinishing() || isDestroyed();
    }
}
