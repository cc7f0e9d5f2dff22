/*
 * Hosts a single NeoFragment in the neo_container view and routes back presses through that
 * fragment.
 */
package com.meituan.android.internationalBase.neo.framework.container;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.android.internationalBase.R;

public abstract class NeoBaseActivity extends FragmentActivity {
    public NeoFragment fragment;

    @Override
    public final void onBackPressed() {
        // When the fragment's navigation does not intercept back, the default handling runs first.
        // In both cases the fragment's controller is then told about the back press.
        if (!this.fragment.shouldInterceptBack()) {
            super.onBackPressed();
        }
        this.fragment.handleBackPress();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_neo_activity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation, the fragment manager already holds the fragment tagged neo_fragment,
        // so it is reused instead of adding a second copy.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("neo_fragment");
        if (existingFragment instanceof NeoFragment) {
            this.fragment = (NeoFragment) existingFragment;
            return;
        }
        this.fragment = new NeoFragment();
        fragmentTransaction.replace(R.id.neo_container, this.fragment, "neo_fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
