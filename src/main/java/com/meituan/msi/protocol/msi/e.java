package com.meituan.msi.protocol.msi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A protocol's permissions: a() whether a permission is held, c() asks for permissions and
 * answers through the request context.
 */
public abstract class e {
    public abstract boolean a(@NonNull Context context, @NonNull String permission, String definition);

    public abstract void c(@NonNull Activity activity, @NonNull String[] permissions, String definition, com.meituan.msi.context.d requestContext);
}
