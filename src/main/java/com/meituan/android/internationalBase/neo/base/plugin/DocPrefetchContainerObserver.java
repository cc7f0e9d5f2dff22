/*
 * When a container starts and its doc_prefetch plugin config enables it, sends one GET or POST
 * request for the configured document URL. It builds request options from the config: timeout,
 * cookie setting and optional headers. It tags the URL with a doc_prefetch=1 query parameter and
 * hands the network service a DocPrefetchCallback built with this observer. saveResponse wraps a
 * result in a code/message/options/data object and stores it in the container's data store under a
 * key derived from the URL. It then passes the result to any ResultCallback already stored under
 * the matching callback key.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.bumptech.glide.load.model.p;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.base.config.DocPrefetchConfig;
import com.meituan.android.internationalBase.neo.base.service.NetworkServiceImpl;
import com.meituan.android.internationalBase.neo.framework.NeoEnvironment;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.callback.ResultCallback;
import com.meituan.android.internationalBase.neo.protocol.container.ContainerStorage;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.protocol.services.NetworkService;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.Map;

public final class DocPrefetchContainerObserver extends ContainerLifeCycleAdapter {

  /**
   * This field and the next three are set in onContainerStart. saveResponse reads containerProxy,
   * so it depends on onContainerStart having run first.
   */
  public DocPrefetchConfig config;

  public BridgeContext context;

  public ContainerStorage containerProxy;

  public JsonObject requestOptions;

  /**
   * Looked up when the observer is constructed. The request path casts it to NetworkServiceImpl.
   */
  public final NetworkService networkService =
      NeoEnvironment.getInstance().getServiceManager().getNetworkService();

  @SuppressLint("NewApi")
  @Override
  public final void onContainerStart(BridgeContext container) {
    context = container;
    containerProxy = container.getDataContainer();
    config = (DocPrefetchConfig) context.getCompatAdapter().getPluginConfig("doc_prefetch");
    // When prefetch is disabled the method returns before building options, so requestOptions
    // stays null and no request is sent.
    if (!config.isEnableDocPrefetch()) {
      return;
    }
    final GlobalJsonUtils.JsonBuilder requestOptionsBuilder = new GlobalJsonUtils.JsonBuilder();
    requestOptionsBuilder.put(config.getDocPrefetchTimeoutInterval(), "timeout");
    requestOptionsBuilder.put(config.getDocPrefetchAllCookies(), "cookie");
    requestOptions = requestOptionsBuilder.getJsonObject();

    Map<String, String> headers = config.getHeaders();
    if (headers != null && !headers.isEmpty()) {
      // The first header creates the "headers" object and later ones are added to it. For example,
      // {A=1, B=2} becomes headers {"A":"1","B":"2"}.
      headers.forEach((key, value) -> {
        if (requestOptions != null && requestOptions.has("headers") && requestOptions.get(
            "headers") instanceof JsonObject) {
          JsonObject headerObject = requestOptions.getAsJsonObject("headers");
          headerObject.addProperty(key, value);
        } else {
          JsonObject headerObject = new JsonObject();
          headerObject.addProperty(key, value);
          requestOptions.add("headers", headerObject);
        }
      });
    }

    // Query parameters already on the URL are kept, so a URL with ?x=1 becomes
    // ?x=1&doc_prefetch=1.
    String url = Uri.parse(config.getDocPrefetchUrl()).buildUpon().appendQueryParameter("doc_prefetch", "1")
        .toString();
    String requestMethod = config.getDocPrefetchRequestMethod();
    // The method name is compared without regard to case, so "GET" and "Post" both match.
    if (requestMethod.equalsIgnoreCase("get")) {
      ((NetworkServiceImpl) networkService).doGet(context, url, requestOptions, new DocPrefetchCallback(this));
    } else if (requestMethod.equalsIgnoreCase("post")) {
      ((NetworkServiceImpl) networkService).doPost(
          context,
          url,
          requestOptions,
          null,
          new DocPrefetchCallback(this));
    } else {
      // Records the failure at once under the configured URL, without the doc_prefetch parameter,
      // so the same storage key is used as for a real response.
      saveResponse(config.getDocPrefetchUrl(), 502, "request method not support.", null, null);
    }
  }

  /**
   * A null options or data argument is stored as an empty JSON object, so readers always find all
   * four fields.
   */
  public final void saveResponse(String url, int code, String message, JsonObject options, JsonObject data) {
    GlobalJsonUtils.JsonBuilder builder = new GlobalJsonUtils.JsonBuilder();
    builder.put(code, "code");
    builder.put(message, "message");
    builder.put(options == null ? new JsonObject() : options, "options");
    builder.put(data == null ? new JsonObject() : data, "data");
    JsonObject response = builder.getJsonObject();
    // The key uses the URL exactly as passed in. Readers must build the same "doc_prefetch_data_"
    // + url string to find the response.
    String key = "doc_prefetch_data_" + url;
    ((DataContainer) containerProxy).put(key, response);
    ContainerStorage containerProxy = this.containerProxy;
    String callbackKey = "doc_prefetch_callback_" + url;
    Object callbackObject = ((DataContainer) containerProxy).get(callbackKey);
    // A callback stored before the result arrives is given the response straight away. Otherwise
    // the response stays only in the data store.
    if (callbackObject instanceof ResultCallback) {
      ((ResultCallback) callbackObject).onResult(response);
    }
    p loader = NeoEnvironment.getInstance().getServiceManager().getLogger();
    loader.l("#saveDocPrefetchResponse", "DocPrefetchPlugin");
  }
}
