package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

/**
 * An event that belongs to one activity, named by its id.
 */
public interface WithActivity {
    @NonNull
    String activity();
}
