/*
 * Hosts one NeoFragment in a single container view and routes back presses through it. On create
 * it reuses a fragment already restored under the tag neo_fragment, or adds a new one, so a
 * recreated activity does not stack a second copy.
 */
package com.sankuai.globalpay.service.container.neo.framework.container;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sankuai.globalpay.service.IdRes2;
import com.sankuai.globalpay.service.LayoutRes2;

public abstract class NeoBaseActivity extends FragmentActivity {
    public NeoFragment neoFragment;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.layout_neo_activity);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("neo_fragment");
        if (fragment instanceof NeoFragment) {
            this.neoFragment = (NeoFragment) fragment;
        } else {
            this.neoFragment = new NeoFragment();
            ft.replace(IdRes2.neo_container, this.neoFragment, "neo_fragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back action runs only when the fragment's back handler did not take the
        // press; the container is told of the press afterward in both cases.
        if (!this.neoFragment.isBackHandled()) {
            super.onBackPressed();
        }
        this.neoFragment.handleBackFinish();
    }
}
