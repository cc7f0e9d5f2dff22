/*
 * Static helpers for the networking debug package. They write errors and warnings to the Logan
 * logger at level 3, fetch a localized loading label through a lazily created I18nClient, and pick
 * the first region-info service that the service loader finds. They also classify URLs as static
 * resources by suffix or by a fixed prefix, and read an asset file as UTF-8 text. The only state
 * shared between calls is the cached i18nClient.
 */
package com.dianping.nvnetwork.debug;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.rallavik.android.i18n.client.I18nClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class DebugUtils {
    /**
     * Created on the first getLoadingText call and reused afterwards. Because it is public, a
     * client assigned from outside before that call is used instead.
     */
    public static I18nClient i18nClient;
    
    public static void reportError(Throwable th) {
        // Every error reported through this method carries the fixed tag "SLTheme".
        logError("SLTheme", th);
    }
    
    /**
     * Logs tag, message and stack trace to Logan at level 3. error must not be null.
     */
    public static void logError(String tag, Throwable error) {
        // Builds "tag message[frame, frame, ...]". A null message is appended as the text "null",
        // and Arrays.toString puts the stack frames into one bracketed, comma-separated string
        // with no line breaks.
        String msg = androidx.browser.browseractions.a_2.e(tag, " ").append(error.getMessage())
                .append(Arrays.toString(error.getStackTrace())).toString();
        Logan.w(msg, 3);
    }
    
    /**
     * Like logError for a plain message.
     */
    public static void logWarning(String tag, String message) {
        Logan.w(tag + " " + message, 3);
    }
    
    public static String getLoadingText() {
        // The client is built only once, on first use, with fixed constructor arguments.
        if (i18nClient == null) {
            i18nClient = new I18nClient("4", "r7mitfnehn");
        }
        // Passes "Loading" as the default for the "loadingtxt" key.
        return i18nClient.getTextOrDefault("loadingtxt", "Loading");
    }
    
    public static IRegionInfoService getRegionInfoService() {
        List<IRegionInfoService> services = ServiceLoader2.load(IRegionInfoService.class, "base_region_info");
        // Returns null both when the loader gives back null and when it finds no implementation.
        // When there are several, only the first in list order is used.
        if (services == null || services.isEmpty()) {
            return null;
        }
        return services.get(0);
    }
    
    public static boolean isStaticResourceUrl(String url) {
        // Null and empty URLs are never treated as static resources.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 按后缀匹配的资源类型
        String[] extensions = {
            "data:text/html;charset=utf-8;base64,", ".css", ".js", ".png", ".jpg", 
            ".jpeg", ".gif", ".webp", ".svg", ".mp4", ".webm", ".ogg", 
            ".mp3", ".wav", ".oga", ".ttf", ".otf", ".woff", ".woff2", 
            ".pdf", ".json", ".xml", ".ico", ".txt", ".csv", ".zip", 
            ".gz", ".docx", ".xlsx", ".pptx"
        };
        // Suffix matching is exact and case-sensitive on the whole string, so "a.png" matches but
        // "a.PNG" and "a.png?v=2" do not, unless one of the prefixes below matches.
        for (String ext : extensions) {
            if (url.endsWith(ext)) {
                return true;
            }
        }
        // 按前缀匹配的地址
        String[] cdnPrefixes = {
            "https://catfront.alpha.example", "https://catfront.alpha-test.example",
            "https://catfront-eu.beta.example", "https://rapfront.beta.example",
            "https://lx1.gamma-cdn.example", "https://lx1.beta.example",
            "https://portal-portm.gamma.example", "https://websafe.beta.example",
            "https://writer.cardinalcommerce.com/prod/log", "https://pikachu-eu.beta.example"
        };
        // A URL that starts with one of these fixed origins counts as static whatever its path or
        // extension.
        for (String prefix : cdnPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
    
    public static void checkNvGlobal() {
        // 仅读取 NVGlobal 的值，不做处理
        String ignored = NVGlobal.globalValue;
    }
    
    public static void checkNvGlobalAgain() {
        // 仅读取 NVGlobal 的值，不做处理
        String ignored = NVGlobal.globalValue;
    }
    
    public static String readAssetText(Context context, String filePath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(filePath);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a missing asset, yields null rather than an exception.
            return null;
        } finally {
            if (in != null) {
                // A failure on close is swallowed, so it cannot replace the text or null being
                // returned.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
