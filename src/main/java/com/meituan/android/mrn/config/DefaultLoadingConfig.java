/*
 * Gives every provider built on this class the shared common loading layout; the method is final,
 * so subclasses cannot replace it.
 */
package com.meituan.android.mrn.config;

import androidx.annotation.NonNull;

import com.meituan.android.mrn.LayoutIds;

public abstract class DefaultLoadingConfig implements MRNConfigProvider {

    @NonNull
    @Override
    public final LoadingLayoutConfig getLoadingView() {
        return new LoadingLayoutConfig(LayoutIds.mrn_common_loading_layout);
    }
}
