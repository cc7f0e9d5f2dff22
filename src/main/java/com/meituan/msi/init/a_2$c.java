/*
 * Factory that a_2 registers under "timing": it casts the target to d and returns a new bindingx d
 * built from the target and args, without the context.
 */
package com.meituan.msi.init;

import android.content.Context;

import androidx.annotation.NonNull;

public final class a_2$c implements a_2.d<c, Context, d> {
    @Override
    public final Object a(@NonNull Context context, @NonNull Object target, Object[] args) {
        d environment = (d) target;
        return new com.alibaba.android.bindingx.core.internal.d(environment, args);
    }
}
