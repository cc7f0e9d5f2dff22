/*
 * Holds the settings for prefetching a document: an on/off switch, the target URL with a fallback,
 * the cookie names to send, the request method, a timeout and headers. An instance is built either
 * from a loosely typed map, where each entry is checked by setProperty, or from a Parcel. The
 * Parcel must be read in exactly the order writeToParcel writes it. getDocPrefetchAllCookies
 * resolves the URL through getDocPrefetchUrl, asks the WebView CookieManager for that URL's cookie
 * string, and filters it by the configured names unless all cookies are accepted.
 */
package com.meituan.android.internationalBase.neo.base.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Keep;

import com.meituan.android.internationalBase.neo.protocol.config.BasePluginConfig;
import com.meituan.android.internationalBase.neo.protocol.config.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@Keep
public class DocPrefetchConfig extends BasePluginConfig {
    public static final String DOC_PREFETCH_COOKIES = "doc_prefetch_cookies";
    public static final String DOC_PREFETCH_REQUEST_METHOD = "doc_prefetch_request_method";
    public static final String DOC_PREFETCH_TIMEOUT_INTERVAL = "doc_prefetch_timeout_interval";
    public static final String DOC_PREFETCH_URL = "doc_prefetch_url";
    public static final String ENABLE_DOC_PREFETCH = "enable_doc_prefetch";
    public static final String ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES = "enable_doc_prefetch_accept_all_cookies";
    /**
     * Rebuilds instances through the Parcel constructor, so it depends on the field order written
     * by writeToParcel.
     */
    public static final Parcelable.Creator<DocPrefetchConfig> CREATOR = new Parcelable.Creator<DocPrefetchConfig>() {
        public final DocPrefetchConfig createFromParcel(Parcel parcel) {
            return new DocPrefetchConfig(parcel);
        }

        public final DocPrefetchConfig[] newArray(int i) {
            return new DocPrefetchConfig[i];
        }
    };
    /**
     * Fallback target, returned by getDocPrefetchUrl only when docPrefetchUrl is null or empty; it
     * can be set only through setUrl.
     */
    private String url = "";
    @Bean(defNumBool = 0, value = "enable_doc_prefetch")
    private boolean enableDocPrefetch = false;
    @Bean("doc_prefetch_url")
    private String docPrefetchUrl = "";
    @Bean("doc_prefetch_cookies")
    private List<String> docPrefetchCookies = new ArrayList();
    @Bean(defNumBool = 0, value = "enable_doc_prefetch_accept_all_cookies")
    private boolean enableDocPrefetchAcceptAllCookies = false;
    @Bean("doc_prefetch_timeout_interval")
    private long docPrefetchTimeoutInterval = 2500;
    @Bean("doc_prefetch_request_method")
    private String docPrefetchRequestMethod = "get";
    private Map<String, String> headers = new HashMap();

    // applies the map's value when present with the expected type, otherwise the default
    @SuppressLint({"NewApi"})
    private <T> void setProperty(Map<String, Object> map, String key, Class<T> cls, Consumer<T> consumer, T defaultValue) {
        // A missing key, a null value or a value of another type all apply the default; for
        // example, an Integer 3000 under the timeout key fails Long.isInstance, so 2500 is set.
        Object value = map.get(key);
        if (map.containsKey(key) && cls.isInstance(value)) {
            consumer.accept(cls.cast(value));
        } else {
            consumer.accept(defaultValue);
        }
    }

    public int describeContents() {
        return 0;
    }

    @SuppressLint({"NewApi"})
    public String getDocPrefetchAllCookies() {
        // getCookie may return null when the URL has no cookies, and null then passes through both
        // branches unchanged.
        String cookie = CookieManager.getInstance().getCookie(getDocPrefetchUrl());
        if (isEnableDocPrefetchAcceptAllCookies()) {
            return cookie;
        }
        List<String> list = this.docPrefetchCookies;
        // The match is a plain prefix test: with the names ["a"] and the cookie string "a=1; b=2;
        // ab=3", both "a=1" and "ab=3" are kept, giving "a=1; ab=3".
        if (cookie != null && list != null && !list.isEmpty()) {
            // keep only the cookies whose entry starts with one of the configured names
            cookie = ((String) Arrays.stream(cookie.split("; "))
                    .filter(s -> this.docPrefetchCookies.stream().anyMatch(s::startsWith))
                    .collect(Collectors.joining("; ")))
                    .replaceFirst("; $", "");
        }
        return cookie;
    }

    public String getDocPrefetchRequestMethod() {
        return this.docPrefetchRequestMethod;
    }

    public long getDocPrefetchTimeoutInterval() {
        return this.docPrefetchTimeoutInterval;
    }

    public String getDocPrefetchUrl() {
        return TextUtils.isEmpty(this.docPrefetchUrl) ? this.url : this.docPrefetchUrl;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public final boolean isEnableDocPrefetch() {
        return this.enableDocPrefetch;
    }

    public boolean isEnableDocPrefetchAcceptAllCookies() {
        return this.enableDocPrefetchAcceptAllCookies;
    }

    public void setDocPrefetchCookies(List<String> list) {
        this.docPrefetchCookies = list;
    }

    public void setDocPrefetchRequestMethod(String str) {
        this.docPrefetchRequestMethod = str;
    }

    public void setDocPrefetchTimeoutInterval(long timeoutInterval) {
        this.docPrefetchTimeoutInterval = timeoutInterval;
    }

    public void setDocPrefetchUrl(String str) {
        this.docPrefetchUrl = str;
    }

    public void setEnableDocPrefetch(boolean enabled) {
        this.enableDocPrefetch = enabled;
    }

    public void setEnableDocPrefetchAcceptAllCookies(boolean enabled) {
        this.enableDocPrefetchAcceptAllCookies = enabled;
    }

    public void setHeaders(Map<String, String> map) {
        // A null or empty map is ignored, so the previous headers stay, starting from an empty
        // HashMap.
        if (map != null && !map.isEmpty()) {
            this.headers = map;
        }
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as single bytes, and this write order must match the reads in the
        // Parcel constructor.
        parcel.writeByte((byte) (this.enableDocPrefetch ? 1 : 0));
        parcel.writeByte((byte) (this.enableDocPrefetchAcceptAllCookies ? 1 : 0));
        parcel.writeString(this.docPrefetchUrl);
        parcel.writeLong(this.docPrefetchTimeoutInterval);
        parcel.writeString(this.docPrefetchRequestMethod);
        // The cookie names go last and carry no count, so the reader takes strings until the
        // parcel has no data left.
        for (String cookie : this.docPrefetchCookies) {
            parcel.writeString(cookie);
        }
    }

    public DocPrefetchConfig(Map<String, Object> map) {
        // With a null or empty map every field keeps its initializer. Otherwise each key that is
        // absent or has the wrong type is reset to a default equal to that initializer.
        if (map != null && !map.isEmpty()) {
            setProperty(map, "enable_doc_prefetch", Boolean.class, this::setEnableDocPrefetch, Boolean.FALSE);
            setProperty(map, "doc_prefetch_url", String.class, this::setDocPrefetchUrl, "");
            // Only the List type itself is checked, so the elements are not verified to be Strings
            // before they are used in filtering.
            setProperty(map, "doc_prefetch_cookies", List.class, this::setDocPrefetchCookies, new ArrayList());
            setProperty(map, "doc_prefetch_request_method", String.class, this::setDocPrefetchRequestMethod, "get");
            setProperty(map, "doc_prefetch_timeout_interval", Long.class, this::setDocPrefetchTimeoutInterval, 2500L);
            setProperty(map, "enable_doc_prefetch_accept_all_cookies", Boolean.class, this::setEnableDocPrefetchAcceptAllCookies, Boolean.FALSE);
        }
    }

    public DocPrefetchConfig(Parcel parcel) {
        // Any nonzero byte reads as true, mirroring the 1 or 0 that writeToParcel writes.
        this.enableDocPrefetch = parcel.readByte() != 0;
        this.enableDocPrefetchAcceptAllCookies = parcel.readByte() != 0;
        this.docPrefetchUrl = parcel.readString();
        this.docPrefetchTimeoutInterval = parcel.readLong();
        this.docPrefetchRequestMethod = parcel.readString();
        this.docPrefetchCookies = new ArrayList();
        // the cookie names fill the rest of the parcel
        while (parcel.dataAvail() > 0) {
            this.docPrefetchCookies.add(parcel.readString());
        }
    }
}
