/*
 * Adds whitelisted tracking parameters to a jump target without overriding ones it already
 * carries, and in convertUri also strips certain path segments. convert appends the allowed
 * extraParams entries that shouldSkipParam does not block. convertUri builds on the raw inner_url
 * query value rather than on the DefaultUrlConverter result, which it returns only when inner_url
 * is empty. Both match every input and fall back to the input URL or UriUtils.getTargetPageUrl on
 * failure.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;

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
public final class KeetaAdsUrlConverterV2 implements UrlConverter {

    /**
     * Names outside this set, such as inner_url or bizline, are never copied; lookups use contains
     * on the exact name.
     */
    public static final HashSet allowedParams = new HashSet<>(Arrays.asList("lch", "utm_source", "utm_medium", "utm_campaign", "utm_content", "utm_term"));

    @Override
    public String convert(String url, Map<String, Object> extraParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        
        try {
            TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "开始转换服务端URL: " + url);
            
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
                TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "使用extraParams中的白名单参数进行拼接");
            }
            
            String finalUrl = builder.build().toString();
            TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "转换完成，结果: " + finalUrl);
            return finalUrl;
            
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeetaAdsUrlConverterV2", "转换异常: " + e.getMessage());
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
        return "KeetaAdsUrlConverterV2";
    }
    
    /**
     * 转换URI，处理inner_url中的appendURL场景
     * v2版本：直接使用inner_url，并移除/marketTransfer等路径段
     */
    @Override
    public String convertUri(Uri originalUri) {
        if (originalUri == null) {
            return null;
        }
        
        try {
            // 使用DefaultUrlConverter获取初始跳转链接（完整的URL）
            String defaultUrl = new DefaultUrlConverter().convertUri(originalUri);
            
            // 获取inner_url参数
            String innerUrl = originalUri.getQueryParameter("inner_url");
            
            // 如果inner_url为空，直接返回初始跳转链接
            if (TextUtils.isEmpty(innerUrl)) {
                TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "无inner_url，直接返回初步跳转链接: " + defaultUrl);
                return defaultUrl;
            }

            TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "InnerUrl: " + innerUrl);

            Uri parsedUri = Uri.parse(innerUrl);
            
            // 预计算inner_url中已存在的参数名集合（在循环外计算一次即可）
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
                        
                        // Only the decoded first value of a repeated name is copied, and
                        // appendQueryParameter re-encodes it.
                        String paramValue = originalUri.getQueryParameter(paramName);
                        if (!TextUtils.isEmpty(paramValue)) {
                            builder.appendQueryParameter(paramName, paramValue);
                        }
                    }
                }
            }

            // v2版本：移除路径中的/marketTransfer、/markettransfer、/external路径段
            Uri finalUri = builder.build();
            // getPath returns the decoded path and can be null, for example for an opaque URI; the
            // resulting NullPointerException falls to the catch. Each segment is removed wherever
            // it occurs as a substring, so /marketTransfer/shop/detail becomes /shop/detail.
            String path = finalUri.getPath()
                    .replace("/marketTransfer", "")
                    .replace("/markettransfer", "")
                    .replace("/external", "");
            // path() replaces only the path and keeps the query built above, so the appended
            // parameters survive the rewrite.
            Uri.Builder finalBuilder = finalUri.buildUpon().path(path);
            String finalUrl = finalBuilder.build().toString();
            TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "转换完成，结果: " + finalUrl);
            return finalUrl;
            
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeetaAdsUrlConverterV2", "转换异常: " + e.getMessage());
            // On any exception the target from getTargetPageUrl is returned, with no whitelisted
            // parameters and no path stripping.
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
        // Empty names are never skipped, and neither are names other than lch and the utm_ ones.
        if (TextUtils.isEmpty(paramName)) {
            return false;
        }
        if ("lch".equals(paramName) && existingParams.contains("lch")) {
            TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "URL已包含lch参数，跳过外部lch");
            return true;
        }
        // Any existing name starting with utm_ blocks every incoming utm_ parameter; for example,
        // an inner_url holding utm_source causes incoming utm_term and utm_medium to be skipped.
        if (paramName != null && paramName.startsWith("utm_") && existingParams != null && !existingParams.isEmpty()) {
            boolean hasUtmParam = false;
            for (String existingParam : existingParams) {
                if (existingParam != null && existingParam.startsWith("utm_")) {
                    hasUtmParam = true;
                    break;
                }
            }
            if (hasUtmParam) {
                TunnelLogger.logRawTagged("KeetaAdsUrlConverterV2", "URL已包含utm参数，跳过外部utm参数: " + paramName);
                return true;
            }
        }
        return false;
    }

}
