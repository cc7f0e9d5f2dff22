package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One method of a service interface, read once from its annotations: how its arguments make a
 * request, and how the response body becomes its result.
 */
final class HttpServiceMethod {
    final o0 retrofit;
    final Method method;
    final String httpMethod;
    final String relativeUrl;
    final java.util.List<NameValuePair> headers = new java.util.ArrayList<>();
    final boolean formEncoded;
    final boolean multipart;
    final boolean streaming;
    final Annotation[][] parameterAnnotations;
    final Type[] parameterTypes;
    final CallAdapter<?> callAdapter;
    final Type responseType;
    final i<m0, ?> responseConverter;
    private static final i<m0, Void> VOID = body -> null;

    HttpServiceMethod(o0 retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String url = null;
        boolean form = false;
        boolean parts = false;
        boolean stream = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                verb = "GET";
                url = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                verb = "POST";
                url = ((POST) annotation).value();
            } else if (annotation instanceof PUT) {
                verb = "PUT";
            } else if (annotation instanceof DELETE) {
                verb = "DELETE";
            } else if (annotation instanceof HEAD) {
                verb = "HEAD";
            } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Headers) {
                for (String header : ((com.sankuai.meituan.retrofit2.http.Headers) annotation).value()) {
                    int colon = header.indexOf(':');
                    if (colon <= 0) {
                        throw new IllegalArgumentException("@Headers value must be in the form \"Name: Value\": " + header);
                    }
                    headers.add(new NameValuePair(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
                }
            } else if (annotation instanceof FormUrlEncoded) {
                form = true;
            } else if (annotation instanceof Multipart) {
                parts = true;
            } else if (annotation instanceof Streaming) {
                stream = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method.getName());
        }
        this.httpMethod = verb;
        this.relativeUrl = url == null || url.isEmpty() ? null : url;
        this.formEncoded = form;
        this.multipart = parts;
        this.streaming = stream;
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();

        this.callAdapter = retrofit.callAdapter(method.getGenericReturnType());
        this.responseType = callAdapter.responseType();
        // The built-in answers, as ApiClient's BuiltInConverters give them: a body type is handed
        // over as it is, Void reads nothing.
        this.responseConverter = responseType == m0.class || responseType == ErrorBody.class ? null
                : responseType == Void.class ? VOID : retrofit.responseBodyConverter(responseType, method.getAnnotations());
    }

    /** The request made from the arguments of one invocation. */
    RetrofitRequest toRequest(Object[] args) throws IOException {
        RequestBuilder builder = new RequestBuilder(httpMethod, HttpUrl.m(retrofit.baseUrl), relativeUrl, headers, formEncoded, multipart, streaming);
        int count = args == null ? 0 : args.length;
        for (int p = 0; p < count; p++) {
            Object value = args[p];
            for (Annotation annotation : parameterAnnotations[p]) {
                if (annotation instanceof Url) {
                    builder.setRelativeUrl(value);
                } else if (annotation instanceof Path) {
                    Path path = (Path) annotation;
                    builder.addPathParam(path.value(), string(value, p), path.encoded());
                } else if (annotation instanceof Query) {
                    addQuery(builder, ((Query) annotation).value(), value, p);
                } else if (annotation instanceof QueryMap) {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            addQuery(builder, String.valueOf(entry.getKey()), entry.getValue(), p);
                        }
                    }
                } else if (annotation instanceof Header) {
                    if (value != null) {
                        builder.addHeader(((Header) annotation).value(), string(value, p));
                    }
                } else if (annotation instanceof HeaderMap) {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) {
                                builder.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                } else if (annotation instanceof Field) {
                    if (value != null && formEncoded) {
                        builder.addField(((Field) annotation).value(), string(value, p));
                    }
                } else if (annotation instanceof FieldMap) {
                    if (value != null && formEncoded) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) {
                                builder.addField(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                } else if (annotation instanceof Part) {
                    if (value != null && multipart) {
                        builder.addPart((MultipartBody.Part) value);
                    }
                } else if (annotation instanceof Body) {
                    if (value == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    builder.setBody(value instanceof RequestBody ? (RequestBody) value : requestBody(value, p));
                }
            }
        }
        return builder.build();
    }

    private void addQuery(RequestBuilder builder, String name, Object value, int p) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                addQuery(builder, name, item, p);
            }
            return;
        }
        builder.addQueryParam(name, string(value, p), false);
    }

    @SuppressWarnings("unchecked")
    private String string(Object value, int p) throws IOException {
        i<Object, String> converter = (i<Object, String>) retrofit.stringConverter(parameterTypes[p], parameterAnnotations[p]);
        return converter != null ? converter.a(value) : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private RequestBody requestBody(Object value, int p) throws IOException {
        i<Object, f0> converter = (i<Object, f0>) retrofit.requestBodyConverter(parameterTypes[p], parameterAnnotations[p], method.getAnnotations());
        return converter.a(value);
    }
}
