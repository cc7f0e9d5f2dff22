package com.sankuai.globalpay.service.registry.service;

import android.content.Context;

import com.sankuai.globalpay.service.container.neo.base.service.ServiceCallback;

import java.util.HashMap;

/**
 * 全球支付环境信息服务接口
 * 提供依赖注入的环境信息获取能力，不同环境通过注册不同的服务实现进行适配
 */
public interface IGPEnvService {
    
    /**
     * 获取应用ID
     */
    int getAppId();

    /**
     * 获取应用名称
     */
    String getAppName();

    /**
     * 获取应用版本
     */
    String getAppVersion();

    /**
     * 获取渠道号
     */
    String getChannel();

    /**
     * 获取城市ID
     */
    String getCityId();

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 获取纬度
     */
    String getLat();

    /**
     * 获取经度
     */
    String getLng();

    /**
     * 获取地区
     */
    String getRegion();

    /**
     * 获取Locale信息
     */
    String getLocale();

    /**
     * 获取Session ID
     */
    String getSessionId();

    /**
     * 获取用户ID
     */
    String getUserId();

    /**
     * 设置扩展参数
     */
    void putExtra(String key, String value);

    /**
     * 获取配置信息
     */
    String getConfigValue(Context context, String key);

    /**
     * 上报自定义事件和打点
     */
    void reportEvent(String eventName, HashMap eventInfo);

    /**
     * 设置回调
     */
    void setListener(ServiceCallback listener);

    /**
     * 获取Token
     */
    String getToken();

    /**
     * 获取设备型号
     */
    String getDeviceModel(Context context);

    /**
     * 获取签名
     */
    String getSignature(Context context);

    /**
     * 获取网络类型
     */
    String getNetworkType();

    /**
     * 获取OS版本
     */
    String getOsVersion();

    /**
     * 获取国家码
     */
    String getCountryCode();

    /**
     * 获取当前环境的默认服务地址
     */
    String getEnv();

    /**
     * 获取当前使用的服务地址，env 为 getEnv 给出的默认地址
     */
    String getHost(Context context, String env);
}
