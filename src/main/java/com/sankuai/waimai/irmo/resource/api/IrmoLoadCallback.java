package com.sankuai.waimai.irmo.resource.api;

import androidx.annotation.Nullable;

import com.sankuai.waimai.irmo.resource.bean.IrmoResource;

/**
 * Answers a lookup of an effect's local resource bundle.
 */
public interface IrmoLoadCallback {

    void onSuccess(@Nullable IrmoResource resource);

    void onFailed(int errorCode, @Nullable Exception exception);
}
