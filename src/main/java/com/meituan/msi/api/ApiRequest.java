package com.meituan.msi.api;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.util.BodyParser;

import java.util.HashMap;
import java.util.Map;

/**
 * One call of an API by a container: its name, scope and source protocol, the arguments, the
 * callback that gets the reply, and the implementation it is bound to once ApiAttachInterceptor
 * has found it. Requests order by their sequence number, so queued calls run in arrival order.
 */
public class ApiRequest<T> implements Comparable<ApiRequest<?>> {
    private static long nextSequence;

    /**
     * The parsed arguments: a is the object handed to the API method, params the raw arguments,
     * errorMsg why parsing failed.
     */
    public static final class BodyData<T> {
        public T a;
        public JsonObject params;
        public String errorMsg;
    }

    /**
     * Times of the call's stages, in milliseconds.
     */
    public static final class Metrics {
        public long nativeStartTime;
        public long nativeMethodStartTime;
        public long nativeEndTime;
    }

    public final BodyData<T> bodyData = new BodyData<>();
    public final Metrics metrics = new Metrics();
    public final long sequence;

    private String name;
    private String scope;
    private String source;
    private String protocol = "msi";
    private String callbackId;
    private String originRequestData;
    private String customData;
    private String referrer;
    private String traceId;
    private String containerStage;
    private JsonObject traceObj;
    private boolean syncApi;
    private String apiStartLogContent;
    private c<?> callback;
    private ContainerContext containerContext;
    private com.meituan.msi.protocol.a_2 apiCall;
    private final Map<String, Object> cache = new HashMap<>();

    public ApiRequest() {
        synchronized (ApiRequest.class) {
            sequence = nextSequence++;
        }
        metrics.nativeStartTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScope() {
        return scope == null ? "" : scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * The front end that sent the call, e.g. "mach" or "knb".
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The protocol the API is registered under: "msi" or "ksi".
     */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getOriginRequestData() {
        return originRequestData;
    }

    public void setOriginRequestData(String originRequestData) {
        this.originRequestData = originRequestData;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getContainerStage() {
        return containerStage;
    }

    public void setContainerStage(String containerStage) {
        this.containerStage = containerStage;
    }

    public JsonObject getTraceObj() {
        return traceObj;
    }

    public void setTraceObj(JsonObject traceObj) {
        this.traceObj = traceObj;
    }

    public long getNativeStartTime() {
        return metrics.nativeStartTime;
    }

    public boolean isSyncApi() {
        return syncApi;
    }

    public void setSyncApi(boolean syncApi) {
        this.syncApi = syncApi;
    }

    public JsonObject getArgs() {
        return bodyData.params;
    }

    public void setArgs(JsonObject args) {
        bodyData.params = args;
    }

    public BodyData<T> bodyData() {
        return bodyData;
    }

    public c<?> callback() {
        return callback;
    }

    public void setApiCallback(c<?> callback) {
        this.callback = callback;
    }

    public ContainerContext getContainerContext() {
        return containerContext;
    }

    public void setContainerContext(ContainerContext containerContext) {
        this.containerContext = containerContext;
    }

    public Activity getActivity() {
        return containerContext == null ? null : containerContext.getActivity();
    }

    public void setApiStartLogContent(String apiStartLogContent) {
        this.apiStartLogContent = apiStartLogContent;
    }

    /**
     * Binds the request to its implementation, once; later calls return the first binding.
     */
    public com.meituan.msi.protocol.a_2 attachApiCall(ApiProvider provider) {
        if (apiCall == null && provider != null) {
            apiCall = provider.getApiCall(this);
        }
        return apiCall;
    }

    public com.meituan.msi.protocol.a_2 getApiCall() {
        return apiCall;
    }

    /**
     * The object that implements the API, once the request is bound.
     */
    public Object getApiImpl() {
        return apiCall instanceof a_2 ? ((a_2) apiCall).a : null;
    }

    /**
     * Parses the arguments into the API method's request type and checks them; see BodyParser.
     */
    @SuppressWarnings("unchecked")
    public BodyParser.Result pareBody() {
        if (!(apiCall instanceof a_2)) {
            return null;
        }
        BodyParser.Result result = BodyParser.parse(bodyData.params, ((a_2) apiCall).b);
        if (result.isSuccess()) {
            bodyData.a = (T) result.value;
        } else {
            bodyData.errorMsg = result.errorMsg;
        }
        return result;
    }

    public void cache(String key, Object value) {
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    public Object getCache(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    @Override
    public int compareTo(ApiRequest<?> other) {
        return Long.compare(sequence, other.sequence);
    }

    @Override
    public String toString() {
        return "ApiRequest{" + getScope() + "." + name + ", source=" + source + ", callbackId=" + callbackId + "}";
    }
}
