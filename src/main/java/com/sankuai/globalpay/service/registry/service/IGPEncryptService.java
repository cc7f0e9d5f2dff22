package com.sankuai.globalpay.service.registry.service;

/**
 * 加密服务接口
 * 提供依赖注入的加密能力
 */
public interface IGPEncryptService {
    
    /**
     * 敏感数据加密
     *
     * @param pan       卡号
     * @param expDate   有效期
     * @param cvc       安全码
     * @return 加密结果数组
     */
    String[] encrypt(String pan, String expDate, String[] cvc) throws Exception;
}
