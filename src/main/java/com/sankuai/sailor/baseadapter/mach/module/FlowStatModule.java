/*
 * Forwards tracking events from JavaScript pages to MonitorReporter, one bridge method per event
 * kind (API request, API response, button click, page show). Each method first flattens its JS
 * parameter map into string pairs with toHashMap. It then reports under the event name "flowStat_"
 * followed by the method name.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.HashMap;
import java.util.Map;

public class FlowStatModule extends MPModule {

  public FlowStatModule(MPContext context) {
    super(context);
  }

  /**
   * Keeps only scalar entries (Integer, String, Boolean, Long, Float, Double) and turns each into
   * its String.valueOf text; nested maps, lists and null values are dropped. For example {a:1,
   * b:true, c:[2]} becomes {a:"1", b:"true"}. A null input yields null, and that null is passed on
   * to reportEvent.
   */
  private Map<String, String> toHashMap(MachMap machMap) {
    if (machMap == null) {
      return null;
    }
    Map<String, Object> javaMap = machMap.getJavaMap();
    HashMap<String, String> map = new HashMap<>();
    for (Map.Entry<String, Object> entry : javaMap.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value instanceof Integer || value instanceof String || value instanceof Boolean
          || value instanceof Long || value instanceof Float || value instanceof Double) {
        map.put(key, String.valueOf(value));
      }
    }
    return map;
  }

  @JSMethod(methodName = "apiRequest")
  public void apiRequest(MachMap params) {
    Map<String, String> hashMap = toHashMap(params);
    MonitorReporter.getInstance().reportEvent("flowStat_apiRequest", hashMap);
  }

  @JSMethod(methodName = "apiResponse")
  public void apiResponse(MachMap params) {
    Map<String, String> hashMap = toHashMap(params);
    MonitorReporter.getInstance().reportEvent("flowStat_apiResponse", hashMap);
  }

  @JSMethod(methodName = "buttonClick")
  public void buttonClick(MachMap params) {
    Map<String, String> hashMap = toHashMap(params);
    MonitorReporter.getInstance().reportEvent("flowStat_buttonClick", hashMap);
  }

  @JSMethod(methodName = "pageShow")
  public void pageShow(MachMap params) {
    Map<String, String> hashMap = toHashMap(params);
    MonitorReporter.getInstance().reportEvent("flowStat_pageShow", hashMap);
  }


}
