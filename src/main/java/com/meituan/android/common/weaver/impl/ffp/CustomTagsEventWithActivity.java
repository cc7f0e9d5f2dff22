package com.meituan.android.common.weaver.impl.ffp;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.ffp.WithActivity;

/**
 * Custom tags that belong to the first screen of one activity only.
 */
public class CustomTagsEventWithActivity extends CustomTagsEvent implements WithActivity {

    private final String activity;

    public CustomTagsEventWithActivity(@Nullable String stage, @NonNull Activity activity) {
        super(stage);
        this.activity = FFPUtil.idOfObj(activity);
    }

    @NonNull
    @Override
    public String activity() {
        return activity;
    }
}
