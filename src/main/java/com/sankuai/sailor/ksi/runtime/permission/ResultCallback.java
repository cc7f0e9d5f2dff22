package com.sankuai.sailor.ksi.runtime.permission;

/**
 * 请求APP权限的结果回调
 */
public interface ResultCallback {

    /**
     * 请求APP权限后的结果
     *
     * @param err 请求结果
     */
    void onResult(int err);

}
