/*
 * Callback pair that delivers either a nullable list of numbers or a failure.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator;

import androidx.annotation.Nullable;

import java.util.List;

public interface NumberListCallback {
    void onFailed(@Nullable Exception e);

    void onSuccess(@Nullable List<Number> list);
}
