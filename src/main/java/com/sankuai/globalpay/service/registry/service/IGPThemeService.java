package com.sankuai.globalpay.service.registry.service;

import java.util.Map;

/**
 * 主题处理接口
 * <p>
 * 通过依赖注入模式，可以在不同环境中注入不同的实现。
 * </p>
 */
public interface IGPThemeService {
    
    /**
     * 应用主题配置到支付参数中
     * 
     * @param paramMap 支付参数Map
     * @return 处理后的支付参数Map，包含主题配置
     */
    Map<String, Object> applyTheme(Map<String, Object> paramMap);
    
    /**
     * 获取支付主题配置
     * 
     * @return 主题配置信息
     */
    Map<String, Object> getThemeConfig();
}
