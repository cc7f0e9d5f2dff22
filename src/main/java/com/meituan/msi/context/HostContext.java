package com.meituan.msi.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

/**
 * The container's host: its activity (null when it has none), a context, its lifecycle state, and
 * starting activities for their results.
 */
public interface HostContext {
    Activity getActivity();

    Context getContext();

    Lifecycle.State getLifecycleState();

    void startActivityForResult(int requestCode, Intent intent, ActivityResultListener listener);
}
