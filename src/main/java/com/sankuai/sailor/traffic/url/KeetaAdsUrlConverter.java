/*
 * Adds whitelisted tracking parameters to a jump target without overriding ones it already
 * carries. allowedParams names the six parameters that may be copied, and shouldSkipParam uses the
 * target's existing query names to decide whether an incoming one is dropped. convert takes values
 * from extraParams; convertUri takes the target from DefaultUrlConverter, URL-decodes it and takes
 * values from the outer URI's query. Both match every input, and on failure they return the input
 * URL or UriUtils.getTargetPageUrl instead of null.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 美推通URL转换器
 * 处理宿主发起跳转时的appendURL参数过滤逻辑
 *
 * allowedParams存在：只保留白名单中的参数，且只保留URI中不存在的
 * allowedParams为空：不携带任何参数，直接返回转换后的URL
 */
public final class KeetaAdsUrlConverter implements UrlConverter {

    /**
     * Whitelist checked by exact name with contains; names outside it, such as bizline or
     * inner_url, are never copied.
     */
    public static final HashSet allowedParams = new HashSet<>(Arrays.asList("lch", "utm_source", "utm_medium", "utm_campaign", "utm_content", "utm_term"));

    @Override
    public String convert(String url, Map<String, Object> extraParams) {
        if (TextUtils.isEmpty(url)) {
            // Empty or null input is returned unchanged, not turned into null.
            return url;
        }
        
        try {
            TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "开始转换服务端URL: " + url);
            
            Uri parsedUri = Uri.parse(url);
            
            // 预计算URI中已存在的参数名集合（在循环外计算一次即可）
            Set<String> existingParams = parsedUri.getQueryParameterNames();
            
            Uri.Builder builder = parsedUri.buildUpon();
            // 白名单模式：只处理白名单中的参数
            if (extraParams != null && !extraParams.isEmpty() && !allowedParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    String paramName = entry.getKey();
                    Object value = entry.getValue();
                    
                    // 只处理白名单中的参数
                    if (allowedParams.contains(paramName) && value != null) {
                        String valueStr = String.valueOf(value);
                        if (!TextUtils.isEmpty(valueStr) && !shouldSkipParam(paramName, existingParams)) {
                            builder.appendQueryParameter(paramName, valueStr);
                        }
                    }
                }
                TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "使用extraParams中的白名单参数进行拼接");
            }
            
            String finalUrl = builder.build().toString();
            TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "转换完成，结果: " + finalUrl);
            return finalUrl;
            
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeetaAdsUrlConverter", "转换异常: " + e.getMessage());
            // Any failure gives the input back rather than null.
            return url;
        }
    }

    @Override
    public boolean matches(String url, Map<String, Object> extraParams) {
        // Accepting every input means that any converter ordered after this one in a list is never
        // chosen.
        return true;
    }

    @Override
    public String getName() {
        return "KeetaAdsUrlConverter";
    }
    
    /**
     * 转换URI，处理inner_url中的appendURL场景
     */
    @Override
    public String convertUri(Uri originalUri) {
        if (originalUri == null) {
            return null;
        }
        
        try {
            // 使用DefaultUrlConverter获取目标URL
            String defaultUrl = new DefaultUrlConverter().convertUri(originalUri);
            // If the target is empty, getTargetPageUrl is called directly and its result is
            // returned.
            if (TextUtils.isEmpty(defaultUrl)) {
                return UriUtils.getTargetPageUrl(originalUri);
            }
            
            // 对defaultUrl进行URL解码
            String decodedDefaultUrl = URLDecoder.decode(defaultUrl, "UTF-8");
            TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "解码后的InnerUrl: " + decodedDefaultUrl);

            Uri parsedUri = Uri.parse(decodedDefaultUrl);
            
            // 预计算defaultUrl中已存在的参数名集合（在循环外计算一次即可）
            Set<String> existingParams = parsedUri.getQueryParameterNames();
            
            Uri.Builder builder = parsedUri.buildUpon();
            // 白名单模式：只保留originalUri中存在于白名单中的参数
            if (!allowedParams.isEmpty()) {
                Set<String> originalQueryParameterNames = originalUri.getQueryParameterNames();
                for (String paramName : originalQueryParameterNames) {
                    // 排除inner_url参数本身，只处理白名单中的参数
                    if (!"inner_url".equals(paramName) && allowedParams.contains(paramName)) {
                        // 检查是否应该跳过该参数（URL中已存在同类参数）
                        if (shouldSkipParam(paramName, existingParams)) {
                            continue;
                        }
                        
                        String paramValue = originalUri.getQueryParameter(paramName);
                        if (!TextUtils.isEmpty(paramValue)) {
                            builder.appendQueryParameter(paramName, paramValue);
                        }
                    }
                }
            }

            String finalUrl = builder.build().toString();
            TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "转换完成，结果: " + finalUrl);
            return finalUrl;
            
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeetaAdsUrlConverter", "转换异常: " + e.getMessage());
            // On any exception the plain target from getTargetPageUrl is returned, without the
            // whitelisted parameters.
            return UriUtils.getTargetPageUrl(originalUri);
        }
    }
    
    @Override
    public boolean matchesUri(Uri originalUri) {
        return true;
    }

    
    /**
     * 判断是否应该跳过参数
     * @param paramName 参数名
     * @param existingParams 已存在的参数集合
     * @return true表示应该跳过，false表示应该保留
     */
    public static boolean shouldSkipParam(String paramName, Set<String> existingParams) {
        // An empty name is never skipped, and any name other than lch or a utm_ one returns false.
        if (TextUtils.isEmpty(paramName)) {
            return false;
        }
        if ("lch".equals(paramName) && existingParams.contains("lch")) {
            TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "URL已包含lch参数，跳过外部lch");
            return true;
        }
        // All utm_ parameters count as one group. If the target holds any name starting with utm_,
        // whitelisted or not, every incoming utm_ parameter is dropped; for example, an existing
        // utm_x blocks an incoming utm_term.
        if (paramName != null && paramName.startsWith("utm_") && existingParams != null && !existingParams.isEmpty()) {
            boolean hasUtmParam = false;
            for (String existingParam : existingParams) {
                if (existingParam != null && existingParam.startsWith("utm_")) {
                    hasUtmParam = true;
                    break;
                }
            }
            if (hasUtmParam) {
                TunnelLogger.logRawTagged("KeetaAdsUrlConverter", "URL已包含utm参数，跳过外部utm参数: " + paramName);
                return true;
            }
        }
        return false;
    }

}
