/*
 * Callback pair that delivers either a nullable list of arbitrary objects or a failure.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator;

import androidx.annotation.Nullable;

import java.util.List;

public interface ObjectListCallback {
    void onFailed(@Nullable Exception e);

    void onSuccess(@Nullable List<Object> list);
}
