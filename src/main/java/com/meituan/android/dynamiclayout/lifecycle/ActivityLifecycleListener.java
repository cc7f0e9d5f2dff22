/*
 * Receives the six activity lifecycle events relayed by ActivityLifeCycleFragment, each with the
 * host activity.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import androidx.fragment.app.FragmentActivity;

public interface ActivityLifecycleListener {

    void onCreate(FragmentActivity act);

    void onStart(FragmentActivity act);

    void onResume(FragmentActivity act);

    void onPause(FragmentActivity act);

    void onStop(FragmentActivity act);

    void onDestroy(FragmentActivity act);

}
