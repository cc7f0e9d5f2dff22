/*
 * Container activity that runs NeoBaseActivity's onCreate first and then passes "onCreate" with a
 * NeoActivity tag to the framework logger's o method; onCreate is final, so subclasses cannot
 * override it.
 */
package com.meituan.android.neohybrid.app.base.container;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.android.neohybrid.framework.NeoFramework;
import com.meituan.android.neohybrid.framework.container.NeoBaseActivity;

public class NeoActivity extends NeoBaseActivity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeoFramework.getInstance().getServices().getLogger().o("onCreate", new String[]{"NeoActivity"});
    }


}
