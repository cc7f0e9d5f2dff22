package com.meituan.metrics.sampler;

import android.app.Activity;

/**
 * Told which fragment of an activity the user sees: one shown where none was, one replacing
 * another, and the one seen going away. Registered with FragmentMangerModel.
 */
public interface MetricsFragmentMangerCallback {

    void showFragment(Activity activity, Object oldOne, Object newOne);

    void switchToFragment(Activity activity, Object oldOne, Object newOne);

    void hideFragment(Activity activity, Object fragment);
}
