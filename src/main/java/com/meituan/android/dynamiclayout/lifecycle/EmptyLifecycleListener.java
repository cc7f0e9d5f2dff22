/*
 * A no-op implementation of every activity lifecycle callback, so subclasses override only the
 * events they need. It is also the parameter type for registration and removal in
 * ActivityLifeCycleFragment and ActivityLifeCycleUtil.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import androidx.fragment.app.FragmentActivity;

public class EmptyLifecycleListener implements ActivityLifecycleListener {

    @Override
    public void onCreate(FragmentActivity act) {
    
    }

    @Override
    public void onStart(FragmentActivity act) {
    
    }

    @Override
    public void onResume(FragmentActivity act) {
    
    }

    @Override
    public void onPause(FragmentActivity act) {
    
    }

    @Override
    public void onStop(FragmentActivity act) {
    
    }

    @Override
    public void onDestroy(FragmentActivity act) {
    
    }

}
