/*
 * Handles jumps tagged with bizline 2. For string input, matches looks for bizline in extraParams
 * and convert appends each usable extra parameter to the URL. For URI input, matchesUri also needs
 * a non-empty inner_url, and convertUri takes the target from DefaultUrlConverter and copies the
 * outer URI's other query parameters onto it. Each conversion path returns null on empty input or
 * on any exception, rather than the original URL.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.Map;
import java.util.Set;

/**
 * 宿主端URL转换器
 * 匹配bizline=2的跳转，并将额外参数拼接到目标URL上
 */
public final class KeemartUrlConverter implements UrlConverter{

    @Override
    public String convert(String url, Map<String, Object> extraParams) {
        if (TextUtils.isEmpty(url)) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "原始URL为空");
            return null;
        }
        
        try {
            TunnelLogger.logRawTagged("KeemartUrlConverter", "开始转换服务端URL: " + url);
            
            // 解析URL并构建新的URI
            Uri parsedUri = Uri.parse(url);
            // buildUpon keeps the existing query, and appendQueryParameter adds after it without
            // replacing, so a name already present in the URL ends up twice.
            Uri.Builder builder = parsedUri.buildUpon();
            
            // 如果extraParams不为空，需要拼入url
            if (extraParams != null && !extraParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    if (entry.getValue() != null) {
                        String valueStr = String.valueOf(entry.getValue());
                        if (!TextUtils.isEmpty(valueStr)) {
                            builder.appendQueryParameter(entry.getKey(), valueStr);
                        }
                    }
                }
                TunnelLogger.logRawTagged("KeemartUrlConverter", "使用extraParams中的参数进行拼接");
            }
            
            // 最终URL构建完成
            String finalUrl = builder.build().toString();
            TunnelLogger.logRawTagged("KeemartUrlConverter", "转换完成，结果: " + finalUrl);
            return finalUrl;
            
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "转换异常: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean matches(String url, Map<String, Object> extraParams) {
        // 检查空值和基本有效性
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        
        try {
            // 检查extraParams中是否包含bizline=2字段
            if (extraParams != null) {
                Object bizlineObj = extraParams.get("bizline");
                // The value is compared as text after trimming, so an Integer 2 or the string " 2
                // " matches, while "02" or null does not; an empty url has already returned false
                // regardless of extraParams.
                if (bizlineObj != null && "2".equals(String.valueOf(bizlineObj).trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "匹配服务端URL异常: " + e.getMessage());
        }
        
        return false;
    }

    @Override
    public String getName() {
        return "KeemartUrlConverter";
    }

    @Override
    public String convertUri(Uri originalUri) {
        if (originalUri == null) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "原始URI为空");
            return null;
        }
        
        try {
            // 直接使用原生URI处理
            String defaultUrl = new DefaultUrlConverter().convertUri(originalUri);
            
            // An empty target leaves no URL to append to, so null is returned.
            if (TextUtils.isEmpty(defaultUrl)) {
                TunnelLogger.logWithTagRaw("KeemartUrlConverter", "InnerUrl参数为空");
                return null;
            }

            TunnelLogger.logRawTagged("KeemartUrlConverter", "InnerUrl: " + defaultUrl);
            Uri parsedUri = Uri.parse(defaultUrl);
            Uri.Builder builder = parsedUri.buildUpon(); 
            // getQueryParameter gives the decoded first value of a repeated name, and
            // appendQueryParameter re-encodes it, so only that first value is carried over. On an
            // opaque URI this call throws, and the catch turns that into null.
            Set<String> queryParameterNames = originalUri.getQueryParameterNames();
            for (String paramName : queryParameterNames) {
                // 排除inner_url参数本身
                if (!"inner_url".equals(paramName)) {
                    String paramValue = originalUri.getQueryParameter(paramName);
                    if (!TextUtils.isEmpty(paramValue)) {
                        builder.appendQueryParameter(paramName, paramValue);
                    }
                }
            }

            // 最终URL构建完成
            String finalUrl = builder.build().toString();
            TunnelLogger.logRawTagged("KeemartUrlConverter", "转换完成，结果: " + finalUrl);
            return finalUrl;

        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "转换异常: " + e.getMessage());
            return null;
        }
    }
    
    @Override
    public boolean matchesUri(Uri originalUri) {
        if (originalUri == null) {
            return false;
        }
        
        try {
            // 检查URI中是否包含bizline=2字段
            String bizline = originalUri.getQueryParameter("bizline");
            String innerUrl = originalUri.getQueryParameter("inner_url");
            // Both conditions must hold: bizline trimmed to "2" and a non-empty inner_url. A URI
            // with bizline 2 but no inner_url falls through to later converters.
            return bizline != null && !  TextUtils.isEmpty(innerUrl) && "2".equals(bizline.trim());
        } catch (Exception e) {
            TunnelLogger.logWithTagRaw("KeemartUrlConverter", "匹配URI异常: " + e.getMessage());
            return false;
        }
    }
}
