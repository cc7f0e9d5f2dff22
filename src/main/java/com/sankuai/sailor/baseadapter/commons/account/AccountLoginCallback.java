package com.sankuai.sailor.baseadapter.commons.account;

import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

/**
 * 登录结果回调
 */
public interface AccountLoginCallback {
    /**
     * 登录成功
     */
    void onSuccess(MTUserInfo userInfo);

    /**
     * 登录失败或取消，取消时 errorCode 为 -100
     */
    void onFail(int errorCode, String msg);
}
