/*
 * Fallback converter that accepts every URL and URI. convert hands the input string back
 * untouched, and convertUri delegates to UriUtils.getTargetPageUrl, logging the URI before and the
 * result after. Other converters call convertUri directly to obtain the target URL they then
 * rewrite.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;

import java.util.Map;

/**
 * 默认URL转换器
 * 作为兜底转换器，当没有匹配的转换器时使用
 */
public final class DefaultUrlConverter implements UrlConverter {
    
    @Override
    public String convert(String url, Map<String, Object> extraParams) {
        // Nothing is normalised here; a null or empty url comes back as is.
        return url;
    }
    
    @Override
    public boolean matches(String url, Map<String, Object> extraParams) {
        // 默认转换器匹配所有URL
        return true;
    }
    
    @Override
    public String getName() {
        return "DefaultUrlConverter";
    }
    
    @Override
    public String convertUri(Uri originalUri) {
        TunnelLogger.logRawTagged("DefaultUrlConverter", "转换前 : " + originalUri);
        String url = UriUtils.getTargetPageUrl(originalUri);
        TunnelLogger.logRawTagged("DefaultUrlConverter", "转换后 : " + url);
        return url;
    }

    @Override
    public boolean matchesUri(Uri originalUri) {
        // 默认转换器匹配所有URI
        return true;
    }
}
