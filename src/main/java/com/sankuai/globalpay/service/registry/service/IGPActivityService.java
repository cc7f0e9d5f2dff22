package com.sankuai.globalpay.service.registry.service;

import android.app.Activity;

/**
 * Activity 服务接口
 * 提供依赖注入的Activity访问能力
 */
public interface IGPActivityService {

    /**
     * 获取当前Activity实例
     * 
     * @return 当前Activity，如果不存在则返回null
     */
    Activity getActivity();

}
