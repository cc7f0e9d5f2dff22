/*
 * Collects one prefetch's result: merged parameters, the decoded response body, the request URL,
 * and a status. The status starts as unknown and becomes success or fail once setResponse runs.
 * Every accessor is synchronized on the instance, and status is also volatile.
 */
package com.meituan.android.data.prefetch.protocol;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

@Keep
public class PrefetchData {
  /**
   * Holds either a Gson JsonObject or the raw body string; stays null until a response body has
   * been read.
   */
  private Object data = null;
  
  private final Map<String, Object> params;
  
  private volatile String status;
  
  private String url;
  
  public PrefetchData() {
    Map<String, Object> map = new HashMap<String, Object>();
    this.params = map;
    this.status = "unknown";
  }
  
  /**
   * Returns the internal map itself, so changes a caller makes show up in this object.
   */
  public synchronized Map<String, Object> getParams() {
    return this.params;
  }
  
  public synchronized Object getResponse() {
    return this.data;
  }
  
  public synchronized String getStatus() {
    return this.status;
  }
  
  public synchronized String getUrl() {
    return this.url;
  }
  
  /**
   * Merges into the existing map instead of replacing it; on duplicate keys the new value wins.
   */
  public synchronized void setParams(Map<String, Object> map) {
    this.params.putAll(map);
  }
  
  public synchronized void setResponse(PrefetchResponse response, Map<String, Object> map) {
    if (response != null) {
      if (map != null)
        this.params.putAll(map); 
      String body = response.readString();
      String contentType = response.getContentType();
      // Only a JSON object body is kept parsed. A JSON array or primitive falls back to the raw
      // string, and other content types also keep the raw string.
      if (contentType != null && contentType.contains("application/json")) {
        try {
          JsonElement jsonElement = (new GsonBuilder()).create().fromJson(body, JsonElement.class);
          if (jsonElement.isJsonObject()) {
            this.data = jsonElement.getAsJsonObject();
          } else {
            this.data = body;
          } 
        } catch (Exception exception) {
          // unparsable JSON leaves the current data unchanged
        } 
      } else {
        this.data = body;
      } 
    } 
    // Status depends on data alone. A null response after an earlier success still reports
    // success, and a non-JSON body that reads as null gives fail.
    String result;
    if (this.data == null) {
      result = "fail";
    } else {
      result = "success";
    } 
    setStatus(result);
  }
  
  public synchronized void setStatus(String status) {
    this.status = status;
  }
  
  public synchronized void setUrl(String url) {
    this.url = url;
  }
}
