/*
 * Gives the IM SDK its photo upload host, built by MssClientFactory, and the current login token
 * from the baseline environment, read again on each call.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.venus.MssClientFactory;
import com.sankuai.sailor.oversea.im.init.UploadPhotoConfig;

public final class ImAuthInfoProvider extends UploadPhotoConfig {
    /**
     * 获取IM 上传图片配置
     */
    @Override
    public final String getCustomHostUrl() {
        return MssClientFactory.buildBaseUrl();
    }

    /**
     * im-sdk 业务方token
     */
    @Override
    public final String getToken() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().getLoginToken();
    }
}
