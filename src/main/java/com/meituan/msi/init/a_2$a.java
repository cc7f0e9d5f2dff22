/*
 * Factory that a_2 registers under "pan": it casts the target to d and returns a new e built from
 * the context, that target and the args.
 */
package com.meituan.msi.init;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.bindingx.core.internal.e;

public final class a_2$a implements a_2.d<c, Context, d> {
    @Override
    public final Object a(@NonNull Context context, @NonNull Object target, Object[] args) {
        d environment = (d) target;
        return new e(context, environment, args);
    }
}
