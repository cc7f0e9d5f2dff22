package com.sankuai.sailor.baseadapter.commons.account;

/** 退出登录回调 */
public interface LogoutCallback {
    /**
     * 退出成功
     */
    void onSuccess();

    /**
     * 退出失败
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFail(int errorCode, String errorMsg);
}
