/*
 * Holds the settings for document prefetching: an on/off switch, a target URL, a list of allowed
 * cookie names, an accept-all-cookies switch, a timeout and a request method, plus headers and a
 * fallback URL set from outside. Values come either from a string-keyed map or from a Parcel. In
 * the map case each key is type-checked and falls back to its default when it is missing or has
 * the wrong type. The Parcel must be written by writeToParcel in the same field order.
 * getDocPrefetchAllCookies reads the cookie string for the chosen URL from the WebView
 * CookieManager and filters it against the allow list unless accept-all is on.
 */
package com.meituan.android.neohybrid.app.base.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Keep;
import androidx.core.view.accessibility.q;

import com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@Keep
public class DocPrefetchConfig extends BasePluginConfig {

    /**
     * Rebuilds instances through the Parcel constructor, so that constructor's read order must
     * stay in step with writeToParcel.
     */
    public static final Parcelable.Creator<DocPrefetchConfig> CREATOR = new Parcelable.Creator<DocPrefetchConfig>() {
        public final DocPrefetchConfig createFromParcel(Parcel parcel) {
            return new DocPrefetchConfig(parcel);
        }

        public final DocPrefetchConfig[] newArray(int i) {
            return new DocPrefetchConfig[i];
        }
    };

    public static final String ENABLE_DOC_PREFETCH = "enable_doc_prefetch"; //打开doc预加载开关

    public static final String DOC_PREFETCH_URL = "doc_prefetch_url"; //doc预加载url

    public static final String DOC_PREFETCH_COOKIES = "doc_prefetch_cookies"; //doc预加载cookies

    public static final String ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES =
            "enable_doc_prefetch_accept_all_cookies"; //doc预加载接受全部cookies开关

    public static final String DOC_PREFETCH_TIMEOUT_INTERVAL =
            "doc_prefetch_timeout_interval";//超时时长，默认2500ms

    public static final String DOC_PREFETCH_REQUEST_METHOD = "doc_prefetch_request_method";//请求方式，默认是get


    /**
     * Fallback returned by getDocPrefetchUrl when docPrefetchUrl is null or empty; it is set only
     * through setUrl and is not written to the Parcel.
     */
    private String url = "";

    @Bean(value = ENABLE_DOC_PREFETCH, defNumBool = 0)
    private boolean enableDocPrefetch = false;


    @Bean(value = DOC_PREFETCH_URL)
    private String docPrefetchUrl = "";

    @Bean(value = DOC_PREFETCH_COOKIES)
    private List<String> docPrefetchCookies = new ArrayList<>();

    @Bean(value = ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES, defNumBool = 0)
    private boolean enableDocPrefetchAcceptAllCookies = false;

    /**
     * The no-arg and Parcel paths keep or overwrite this initializer. The map constructor resets
     * it to 2500 when the key is missing or its value is not a Long.
     */
    @Bean(value = DOC_PREFETCH_TIMEOUT_INTERVAL)
    private long docPrefetchTimeoutInterval = 2500L;

    @Bean(value = DOC_PREFETCH_REQUEST_METHOD)
    private String docPrefetchRequestMethod = "get";

    /**
     * Stays an empty map unless setHeaders receives a non-empty one; not written to the Parcel.
     */
    private Map<String, String> headers = new HashMap<>();

    public DocPrefetchConfig() {
    }

    /**
     * A null or empty map leaves every field at its initializer. Otherwise each key goes through
     * setProperty with a default equal to that initializer, so a missing or wrongly typed entry
     * lands on the same value. For example, an Integer 3000 under the timeout key is not a Long,
     * so the timeout becomes 2500.
     */
    public DocPrefetchConfig(Map<String, Object> config) {
        if (config != null && !config.isEmpty()) {
            this.setProperty(config, ENABLE_DOC_PREFETCH, Boolean.class, this::setEnableDocPrefetch, false);
            this.setProperty(config, DOC_PREFETCH_URL, String.class, this::setDocPrefetchUrl, "");
            // Only the List type is checked here; the elements are stored without conversion.
            this.setProperty(config, DOC_PREFETCH_COOKIES, List.class, this::setDocPrefetchCookies, new ArrayList<String>());
            this.setProperty(config, DOC_PREFETCH_REQUEST_METHOD, String.class, this::setDocPrefetchRequestMethod, "get");
            this.setProperty(config, DOC_PREFETCH_TIMEOUT_INTERVAL, Long.class, this::setDocPrefetchTimeoutInterval, 2500L);
            this.setProperty(config, ENABLE_DOC_PREFETCH_ACCEPT_ALL_COOKIES, Boolean.class, this::setEnableDocPrefetchAcceptAllCookies, false);

        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: two flag bytes, the URL, the
     * timeout, the method, then the cookie names.
     */
    public DocPrefetchConfig(Parcel parcel) {
        this.enableDocPrefetch = parcel.readByte() != 0;
        this.enableDocPrefetchAcceptAllCookies = parcel.readByte() != 0;
        this.docPrefetchUrl = parcel.readString();
        this.docPrefetchTimeoutInterval = parcel.readLong();
        this.docPrefetchRequestMethod = parcel.readString();
        this.docPrefetchCookies = new ArrayList<>();
        // Treats every string left after the fixed fields as a cookie name and keeps reading until
        // the parcel reports no data left.
        while (parcel.dataAvail() > 0) {
            this.docPrefetchCookies.add(parcel.readString());
        }
    }

    public final boolean isEnableDocPrefetch() {
        return enableDocPrefetch;
    }

    public void setEnableDocPrefetch(boolean enableDocPrefetch) {
        this.enableDocPrefetch = enableDocPrefetch;
    }



    public boolean isEnableDocPrefetchAcceptAllCookies() {
        return enableDocPrefetchAcceptAllCookies;
    }

    public void setEnableDocPrefetchAcceptAllCookies(boolean enableDocPrefetchAcceptAllCookies) {
        this.enableDocPrefetchAcceptAllCookies = enableDocPrefetchAcceptAllCookies;
    }

    /**
     * Returns docPrefetchUrl, or the URL given to setUrl when docPrefetchUrl is null or empty.
     */
    public String getDocPrefetchUrl() {
        return TextUtils.isEmpty(docPrefetchUrl) ? this.url : docPrefetchUrl;
    }

    public void setDocPrefetchUrl(String docPrefetchUrl) {
        this.docPrefetchUrl = docPrefetchUrl;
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

    @SuppressLint("NewApi")
    public String getDocPrefetchAllCookies() {
        // CookieManager gives all cookies for the URL as one "name=value; name2=value2" string, or
        // null when there are none.
        String allCookies = CookieManager.getInstance().getCookie(getDocPrefetchUrl());
        if (isEnableDocPrefetchAcceptAllCookies()) {
            return allCookies;
        }
        // With no cookies, or a null or empty allow list, the full cookie string is returned
        // unfiltered.
        if (allCookies == null || this.docPrefetchCookies == null || this.docPrefetchCookies.isEmpty()) { //不以cookie为主体进行匹配
            return allCookies;
        } else { //以cookie为主体进行匹配
            // Splits the header on "; " and keeps only the pairs that a PrefetchCookieFilter built
            // for this config accepts.
            String result = (String) Arrays.stream(allCookies.split("; ")).filter(new PrefetchCookieFilter(this)).collect(q.e());
            // Removes one trailing "; " if the collected result ends with it; for example "a=1;
            // c=3; " becomes "a=1; c=3".
            result = result.replaceFirst("; $", "");
            return result;
        }
    }

    public void setDocPrefetchCookies(List<String> docPrefetchCookies) {
        this.docPrefetchCookies = docPrefetchCookies;
    }

    /**
     * Null or empty maps are ignored, so earlier headers are kept; a non-empty map replaces the
     * field with the passed object itself.
     */
    public void setHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param cookieName cookie名
     * @return 是否匹配cookies预加载列表中的cookieName
     */
    public static boolean matchesPrefetchCookie(DocPrefetchConfig prefetchConfig, String cookieName) {
        // True when any entry of the config's cookie list satisfies CookieNameMatcher for
        // cookieName; an empty list gives false.
        return prefetchConfig.docPrefetchCookies.stream().anyMatch(new CookieNameMatcher(cookieName));
    }


    /**
     * Applies config[key] through consumer after a runtime isInstance check, which is why callers
     * pass boxed classes such as Boolean.class and Long.class. A key mapped to null fails that
     * check and also receives defaultValue.
     */
    @SuppressLint("NewApi")
    private <T> void setProperty(final Map<String, Object> config, String key, final Class<T> clz, final Consumer<T> consumer, final T defaultValue) {
        Object content = config.get(key);
        if (!config.containsKey(key) || !clz.isInstance(content)) {//没有这个key，两种情况:1. 没有，2. 类型不匹配
            consumer.accept(defaultValue);// 设默认值
            return;
        }
        T result = clz.cast(content);
        consumer.accept(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Flags are written as single bytes, 1 for true, and read back as true when nonzero.
        parcel.writeByte((byte) (enableDocPrefetch ? 1 : 0));
        parcel.writeByte((byte) (enableDocPrefetchAcceptAllCookies ? 1 : 0));
        parcel.writeString(docPrefetchUrl);
        parcel.writeLong(docPrefetchTimeoutInterval);
        parcel.writeString(docPrefetchRequestMethod);

        // Cookie names are written last and with no count, so the reader relies on them running to
        // the end of the parcel.
        for(String cookie : docPrefetchCookies) {
            parcel.writeString(cookie);
        }
    }
}
