/*
 * Generic single-method callback that receives one non-null result value.
 */
package com.meituan.android.recce.offline;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void onResult(@NonNull T t);
}
