package com.sankuai.sailor.baseadapter.flexbox;

import androidx.annotation.Nullable;

/**
 * 加载回调
 */
public interface FlexboxLoadCallback {

    /**
     * 加载成功
     */
    void onLoaded(@Nullable FlexboxResources resource);

    /**
     * 加载失败
     */
    void onFail(Exception e);

}
