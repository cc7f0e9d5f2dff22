/*
 * Describes one prefetch configuration mapped from JSON by Gson: a business, an id and a list of
 * data URLs. Each data URL carries a key, request details and a condition map. The business
 * selects the prefetcher in PrefetcherRegistry, and isValid tells whether a data URL names a
 * target and a key.
 */
package com.meituan.android.data.prefetch.protocol;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class PrefetchConfig {
  @SerializedName("business")
  private String business;
  
  @SerializedName("configId")
  private String configId;
  
  /**
   * Each entry describes one request. Gson leaves this null when the JSON omits the field.
   */
  @SerializedName("dataUrls")
  private List<PrefetchDataUrl> dataUrls;
  
  public final String getBusiness() {
    return this.business;
  }
  
  public final String getConfigId() {
    return this.configId;
  }
  
  public final List<PrefetchDataUrl> getDataUrls() {
    return this.dataUrls;
  }
  
  /**
   * Per-URL entry that gives either a full url or a path plus compassKey, together with the key
   * that identifies it.
   */
  public static final class PrefetchDataUrl {
    @SerializedName("compassKey")
    private String compassKey;
    
    @SerializedName("condition")
    private Map<String, Object> condition;
    
    @SerializedName("headers")
    private Map<String, String> headers;
    
    @SerializedName("key")
    private String key;
    
    @SerializedName("method")
    private String method;
    
    @SerializedName("params")
    private Map<String, Object> params;
    
    @SerializedName("path")
    private String path;
    
    @SerializedName("url")
    private String url;
    
    public final String getCompassKey() {
      return this.compassKey;
    }
    
    public final Map<String, Object> getCondition() {
      return this.condition;
    }
    
    /**
     * Reads the needCommonParams entry of condition and returns whatever object the map holds
     * there. Returns null when condition is missing or lacks that entry.
     */
    public final Object getNeedCommonParams() {
      Map<String, Object> map = this.condition;
      return (map != null) ? map.get("needCommonParams") : null;
    }
    
    @NonNull
    public final Map<String, String> getHeaders() {
      return this.headers;
    }
    
    public final String getKey() {
      return this.key;
    }
    
    public final String getMethod() {
      return this.method;
    }
    
    @NonNull
    public final Map<String, Object> getParams() {
      return this.params;
    }
    
    public final String getPath() {
      return this.path;
    }
    
    public final String getUrl() {
      return this.url;
    }
    
    // Valid when a key is set and either a url or both path and compassKey are set.
    public final boolean isValid() {
      boolean urlEmpty = TextUtils.isEmpty(this.url);
      boolean hasPath = true;
      if (TextUtils.isEmpty(this.path) || TextUtils.isEmpty(this.compassKey))
        hasPath = false; 
      // Example: url empty, path "p", compassKey "c", key "k" makes hasPath true, so the entry is
      // valid. The same values with an empty key give false, and so does an empty url with only
      // path set.
      return (((urlEmpty && !hasPath) || TextUtils.isEmpty(this.key))) ? false : true;
    }
  }
}
