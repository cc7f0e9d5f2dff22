package com.rallavik.android.i18n.client.manager;

import com.rallavik.android.i18n.client.model.SLTextReplaceRule;

import java.util.List;

/**
 * 文案替换及通用配置提供者接口。
 */
public interface TextReplaceProvider {

    /**
     * 查询 i18n_sdk_common_config 通用配置
     *
     * @return 通用配置的 JSON 字符串
     */
    String getRegion();

    /**
     * 文案替换总开关
     *
     * @return true 表示文案替换已开启；false 表示已关闭
     */
    boolean isEnabled();

    /**
     * 获取文案替换规则
     *
     * @return 文案替换规则列表
     */
    List<SLTextReplaceRule> getTextReplaceRules();
}
