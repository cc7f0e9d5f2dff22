package com.sankuai.globalpay.service.registry.service;

import android.app.Activity;
import android.content.ContextWrapper;

import java.util.Map;

/**
 * 国际化文本服务接口
 * 
 * <p>主要功能：</p>
 * <ul>
 *   <li>根据key获取对应语言的文本</li>
 *   <li>获取当前语言环境</li>
 *   <li>检查上下文的Locale适配状态</li>
 *   <li>提供调试模式状态</li>
 * </ul>
 */

public interface IGPI18nTextService {
    
    /**
     * 获取文本映射表
     * 
     * @return key到对应语言文本的映射
     */
    Map<String, String> getTexts();

    /**
     * 获取文本
     * @param key key
     * @param defaultValue 默认值
     * @return value
     */
    String getText(String key, String defaultValue);

    /**
     * 获取当前语言环境
     * 
     * @return 语言环境代码（如：en、zh等）
     */
    String getLocaleCode();

    /**
     * 检查是否处于调试模式
     * 
     * @return 调试模式状态
     */
    boolean isDebugMode();

    /**
     * 检查ContextWrapper的Locale是否与目标Locale匹配
     * 
     * @param context 要检查的ContextWrapper
     * @return Locale匹配状态
     */
    boolean isLocaleApplied(ContextWrapper context);

    /**
     * 检查Activity的Locale是否与目标Locale匹配
     * 
     * @param activity 要检查的Activity
     * @return Locale匹配状态
     */
    boolean isActivityLocalized(Activity activity);

    /**
     * 是否把货币文案中的里亚尔符号替换掉
     */
    boolean isReplaceRiyalSymbol();
}
