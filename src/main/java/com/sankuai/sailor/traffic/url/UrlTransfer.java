/*
 * Keeps an ordered list of UrlConverter objects and routes each string or URI to the first one
 * that matches it. The constructor registers them, and getInstance shares one object. convertUrl
 * and convertUri scan the list under its lock, then run the chosen converter outside the lock,
 * timing and logging the call. Both return null on null or empty input, when nothing matches, or
 * when the converter throws.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.config.MRNUtils;
import com.meituan.passport.standard.utils.PassportUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * URL转换器
 * 管理和调用所有URL转换器
 */
public final class UrlTransfer {
    
    /**
     * Guarded by synchronizing on the list itself in addConverter and in both lookups; list order
     * is priority, so earlier entries win.
     */
    public final ArrayList<UrlConverter> converters;
    /**
     * volatile lets the double-checked getInstance publish a fully constructed object to other
     * threads.
     */
    public static volatile UrlTransfer instance;
    
    public UrlTransfer() {
        this.converters = new ArrayList<>();
        // Registration runs inside the constructor, so the list is filled before getInstance hands
        // the object out.
        initializeConverters();
    }
    
    public static UrlTransfer getInstance() {
        if (instance == null) {
            synchronized (UrlTransfer.class) {
                if (instance == null) {
                    instance = new UrlTransfer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化所有转换器
     * 优先级：1. 宿主端跳转 2. 美推通跳转 3. 默认兜底转换器
     */
    private void initializeConverters() {
        // Registered first so that bizline 2 jumps are caught before the match-all converters that
        // follow.
        addConverter(new KeemartUrlConverter());
        // When isMarketingWakeupAppMergeMediaArgs is false, only this first converter and
        // DefaultUrlConverter are registered. Otherwise isFixInnerUrlConverterEnabled picks
        // KeetaAdsUrlConverterV2 when true and KeetaAdsUrlConverter when false.
        if (!MRNUtils.isMarketingWakeupAppMergeMediaArgs()) {
            PassportUtils.isBaselinePending(SecurityHelper.getContext());
        } else {
            if (!MRNUtils.isFixInnerUrlConverterEnabled()) {
                PassportUtils.isBaselineAvailable(SecurityHelper.getContext());
                addConverter(new KeetaAdsUrlConverter());
            } else {
                addConverter(new KeetaAdsUrlConverterV2());
            }

        }

        // Added last as the match-all fallback. Both Keeta converters also match everything, so
        // this one is reached only when neither of them was registered.
        addConverter(new DefaultUrlConverter());
    }
    
    /**
     * 添加转换器
     */
    public void addConverter(UrlConverter converter) {
        // A converter added after construction goes to the end, at the lowest priority.
        synchronized (converters) {
            converters.add(converter);
        }
    }
    
    /**
     * 查找并调用匹配的转换器
     */
    @Nullable
    public String convertUrl(String url, Map<String, Object> extraParams) {
        if (url == null || url.isEmpty()) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到合适的转换器，返回null");
            return null;
        }

        UrlConverter matchedConverter = null;
        synchronized (converters) {
            // A converter whose matches throws is logged and skipped, and the scan moves on to the
            // next. For example, extraParams with bizline=2 select the first converter, while
            // bizline=3 selects whichever match-all converter comes next.
            for (UrlConverter converter : converters) {
                try {
                    if (converter.matches(url, extraParams)) {
                        TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "找到匹配的转换器: " + converter.getName());
                        matchedConverter = converter;
                        break;
                    }
                } catch (Exception e) {
                    TunnelLogger.logWithTagRaw("TrafficHavenUrlTransfer", "匹配转换器异常: " + e.getMessage());
                }
            }
        }
        if (matchedConverter == null) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到匹配的转换器");
        }
        if (matchedConverter != null) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", 
                "开始转换服务端URL - url: " + url 
                + ", extraParams: " + extraParams 
                + ", converter: " + matchedConverter.getName());

            // 调用转换方法
            long startTime = System.currentTimeMillis();
            try {
                // Runs outside the lock so a slow conversion does not hold up other lookups; a
                // null result from the converter is passed through as is.
                String result = matchedConverter.convert(url, extraParams);
                long duration = System.currentTimeMillis() - startTime;
                
                TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "转换完成 - 耗时: " + duration + "ms, 结果: " + result);
                return result;
            } catch (Exception e) {
                long duration = System.currentTimeMillis() - startTime;
                TunnelLogger.logWithTagRaw("TrafficHavenUrlTransfer", "转换异常 - 耗时: " + duration + "ms, 异常: " + e.getMessage());
                return null;
            }
        } else {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到合适的转换器，返回null");
            return null;
        }
    }

    /**
     * 查找并调用匹配的转换器
     */
    @Nullable
    public String convertUri(Uri uri) {
        if (uri == null) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到合适的转换器，返回null");
            return null;
        }
        UrlConverter matchedConverter = null;
        synchronized (converters) {
            for (UrlConverter converter : converters) {
                try {
                    // The same first-match order applies here, but KeemartUrlConverter wins only
                    // when the URI also carries a non-empty inner_url.
                    if (converter.matchesUri(uri)) {
                        TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "找到匹配的转换器: " + converter.getName());
                        matchedConverter = converter;
                        break;
                    }
                } catch (Exception e) {
                    TunnelLogger.logWithTagRaw("TrafficHavenUrlTransfer", "匹配转换器异常: " + e.getMessage());
                }
            }
        }
        if (matchedConverter == null) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到匹配的转换器");
        }
        if (matchedConverter != null) {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", 
                "开始转换URI - originalUri: " + uri 
                + ", converter: " + matchedConverter.getName());

            // 调用转换方法
            long startTime = System.currentTimeMillis();
            try {
                // Exceptions escaping convertUri are caught below and give null.
                String result = matchedConverter.convertUri(uri);
                long duration = System.currentTimeMillis() - startTime;
                
                TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "转换完成 - 耗时: " + duration + "ms, 结果: " + result);
                return result;
            } catch (Exception e) {
                long duration = System.currentTimeMillis() - startTime;
                TunnelLogger.logWithTagRaw("TrafficHavenUrlTransfer", "转换异常 - 耗时: " + duration + "ms, 异常: " + e.getMessage());
                return null;
            }
        } else {
            TunnelLogger.logRawTagged("TrafficHavenUrlTransfer", "未找到合适的转换器，返回null");
            return null;
        }
    }
}
