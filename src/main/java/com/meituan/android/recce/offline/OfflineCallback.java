/*
 * Single-method completion callback; the annotation limits its use to the library group.
 */
package com.meituan.android.recce.offline;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OfflineCallback {

    void onDone();
}
