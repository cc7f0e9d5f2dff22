/*
 * Holds the settings for prefetching a page document: whether it is on, the URL, which cookies to
 * send, the request method, the timeout and extra headers. Values come from a config map through
 * setProperty, which type-checks each entry and falls back to a default, or from @Bean-annotated
 * fields filled elsewhere. getDocPrefetchUrl falls back to the page URL given through setUrl.
 * getDocPrefetchAllCookies reads that URL's cookies from the WebView CookieManager and narrows
 * them to the configured prefixes. Parceling keeps the flags, URL, timeout, method and cookie
 * list, but not the headers or the page URL.
 */
package com.sankuai.globalpay.service.container.neo.base.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@Keep
public class DocPrefetchConfig extends BasePluginConfig {

    public static final String ENABLE_DOC_PREFETCH = "enable_doc_prefetch";

    public static final String ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES = "enable_doc_prefetch_accept_all_cookies";

    public static final String DOC_PREFETCH_URL = "doc_prefetch_url";

    public static final String DOC_PREFETCH_COOKIES = "doc_prefetch_cookies";

    public static final String DOC_PREFETCH_TIMEOUT_INTERVAL = "doc_prefetch_timeout_interval";


    public static final String DOC_PREFETCH_REQUEST_METHOD = "doc_prefetch_request_method";

    /**
     * Page URL, used only as a fallback when docPrefetchUrl is null or empty.
     */
    private String url = "";

    @Bean(value = ENABLE_DOC_PREFETCH,defNumBool = 0)
    private boolean enableDocPrefetch = false;
    @Bean(DOC_PREFETCH_URL)
    private String docPrefetchUrl = "";
    @Bean(DOC_PREFETCH_COOKIES)
    private List<String> docPrefetchCookies = new ArrayList<>();
    @Bean(value = ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES,defNumBool = 0)
    private boolean enableDocPrefetchAcceptAllCookies = false;
    @Bean(DOC_PREFETCH_TIMEOUT_INTERVAL)
    private long docPrefetchTimeoutInterval = 2500;
    @Bean(DOC_PREFETCH_REQUEST_METHOD)
    private String docPrefetchRequestMethod = "get";
    /**
     * Starts empty, and setHeaders replaces it only with a non-empty map.
     */
    private Map<String, String> headers = new HashMap<>();

    public final boolean isEnableDocPrefetch() {
        return enableDocPrefetch;
    }

    public void setEnableDocPrefetch(boolean enableDocPrefetch) {
        this.enableDocPrefetch = enableDocPrefetch;
    }

    public String getDocPrefetchUrl() {
        // Example: with docPrefetchUrl "" and url set to the page address, the page address is
        // returned.
        return TextUtils.isEmpty(docPrefetchUrl)?url:docPrefetchUrl;
    }

    public void setDocPrefetchUrl(String docPrefetchUrl) {
        this.docPrefetchUrl = docPrefetchUrl;
    }

    public void setDocPrefetchCookies(List<String> docPrefetchCookies) {
        this.docPrefetchCookies = docPrefetchCookies;
    }

    public boolean isEnableDocPrefetchAcceptAllCookies() {
        return enableDocPrefetchAcceptAllCookies;
    }

    public void setEnableDocPrefetchAcceptAllCookies(boolean enableDocPrefetchAcceptAllCookies) {
        this.enableDocPrefetchAcceptAllCookies = enableDocPrefetchAcceptAllCookies;
    }

    public long getDocPrefetchTimeoutInterval() {
        return docPrefetchTimeoutInterval;
    }

    public void setDocPrefetchTimeoutInterval(long docPrefetchTimeoutInterval) {
        this.docPrefetchTimeoutInterval = docPrefetchTimeoutInterval;
    }

    public String getDocPrefetchRequestMethod() {
        return docPrefetchRequestMethod;
    }

    public void setDocPrefetchRequestMethod(String docPrefetchRequestMethod) {
        this.docPrefetchRequestMethod = docPrefetchRequestMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // A null or empty map is ignored, so headers set earlier stay in place.
        if (headers == null || headers.isEmpty()) {
            return;
        }
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SuppressLint("NewApi")
    public String getDocPrefetchAllCookies(){
        // CookieManager gives the cookies for this URL as one "name=value; name=value" string, or
        // null when there are none.
        String cookies = CookieManager.getInstance().getCookie(getDocPrefetchUrl());
        // With accept-all on, the string is returned unfiltered, possibly null.
        if(isEnableDocPrefetchAcceptAllCookies()){
            return cookies;
        }
        // A cookie is kept if it starts with any configured prefix. Example: "a=1; b=2; ab=3" with
        // prefixes ["a"] gives "a=1; ab=3", since matching is by prefix only. A null cookie string
        // or an empty prefix list returns the cookies unchanged.
        if(cookies != null && docPrefetchCookies != null && !docPrefetchCookies.isEmpty()){
            String filterCookies = Arrays.stream(cookies.split("; "))
                    .filter(cookie -> docPrefetchCookies.stream().anyMatch(cookie::startsWith))
                    .collect(Collectors.joining("; "));
            // 过滤最后的 "; " 分号
            cookies = filterCookies.replaceFirst("; $","");
        }
        return cookies;
    }

    @SuppressLint("NewApi")
    private <T> void setProperty(Map<String, Object> map, String key, Class<T> valueType, Consumer<T> setter, T defaultValue) {
        // The value is used only when the key is present and the value is an instance of
        // valueType. Otherwise the default applies, even when the key exists with a mistyped
        // value. Example: a timeout stored as Integer 3000 is not a Long, so 2500 is used.
        Object object = map.get(key);
        if (map.containsKey(key) && valueType.isInstance(object)) {
            T value = valueType.cast(object);
            setter.accept(value);
        } else {
            setter.accept(defaultValue);
        }
    }

    /**
     * A null or empty map leaves every field at its initial value. A non-empty map sets all six
     * keyed fields, using the default for any that are missing, while url and headers are never
     * set here.
     */
    public DocPrefetchConfig(Map<String, Object> ypcDataMap) {
        if (ypcDataMap != null && !ypcDataMap.isEmpty()) {
            setProperty(ypcDataMap, ENABLE_DOC_PREFETCH, Boolean.class, this::setEnableDocPrefetch, false);
            setProperty(ypcDataMap, DOC_PREFETCH_URL, String.class, this::setDocPrefetchUrl, "");
            // List.class is checked raw, so the element types of the list are not verified.
            setProperty(ypcDataMap, DOC_PREFETCH_COOKIES, List.class, this::setDocPrefetchCookies, new ArrayList<>());
            setProperty(ypcDataMap, DOC_PREFETCH_REQUEST_METHOD, String.class, this::setDocPrefetchRequestMethod, "get");
            setProperty(ypcDataMap, DOC_PREFETCH_TIMEOUT_INTERVAL, Long.class, this::setDocPrefetchTimeoutInterval, 2500L);
            setProperty(ypcDataMap, ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES, Boolean.class, this::setEnableDocPrefetchAcceptAllCookies, false);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocPrefetchConfig() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (enableDocPrefetch ? 1 : 0));
        dest.writeByte((byte) (enableDocPrefetchAcceptAllCookies ? 1 : 0));
        dest.writeString(docPrefetchUrl);
        dest.writeLong(docPrefetchTimeoutInterval);
        dest.writeString(docPrefetchRequestMethod);
        // Cookies go last, with no count written in front of them.
        for(String value:docPrefetchCookies){
            dest.writeString(value);
        }
    }

    public DocPrefetchConfig(Parcel in) {
        // Read order mirrors writeToParcel, and url and headers are not restored, so they keep
        // their initial values.
        enableDocPrefetch = in.readByte() != 0;
        enableDocPrefetchAcceptAllCookies = in.readByte() != 0;
        docPrefetchUrl = in.readString();
        docPrefetchTimeoutInterval = in.readLong();
        docPrefetchRequestMethod = in.readString();
        docPrefetchCookies = new ArrayList<String>();
        // With no count to go by, every string left in the parcel is taken as a cookie, so nothing
        // may follow the cookies in this parcel.
        while(in.dataAvail()>0){
            docPrefetchCookies.add(in.readString());
        }
    }

    public static final Parcelable.Creator<DocPrefetchConfig> CREATOR = new Parcelable.Creator<DocPrefetchConfig>() {
        @Override
        public DocPrefetchConfig createFromParcel(Parcel in) {
            return new DocPrefetchConfig(in);
        }

        @Override
        public DocPrefetchConfig[] newArray(int size) {
            return new DocPrefetchConfig[size];
        }
    };
}
