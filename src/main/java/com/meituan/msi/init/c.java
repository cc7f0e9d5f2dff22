/*
 * Handler contract that a_2 drives: f, g and then onCreate when a handler is created (it is stored
 * only if onCreate returns true), a and c to bind, b to decide whether its anchor is removed, h
 * and e on broadcast, and onDestroy on teardown.
 */
package com.meituan.msi.init;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.bindingx.core.internal.i;
import com.meituan.android.mrn.bindingx.ReactBindingXModule$Binding$Callback;

import java.util.List;
import java.util.Map;

public interface c {
    void a(@NonNull String eventType);

    boolean b(@NonNull String anchor, @NonNull String eventType);

    void c(@NonNull String eventType, @Nullable Map options, @Nullable i exitExpression, @NonNull List configs, @Nullable ReactBindingXModule$Binding$Callback callback);

    void e();

    void f(String instanceId);

    void g(String anchor);

    void h();

    boolean onCreate(@NonNull String anchor);

    void onDestroy();
}
