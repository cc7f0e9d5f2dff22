/*
 * Stands in for androidx.activity.OnBackPressedDispatcherOwner (activity, an AAR no registry
 * serves).
 */
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedDispatcherOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
