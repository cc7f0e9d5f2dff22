/*
 * Turns one reflected interface method into a reusable recipe for requests. Builder.build first
 * reads the method annotations, which fix the HTTP verb, path, fixed headers and the form,
 * multipart and streaming flags. It then asks the ApiClient for the call adapter and response
 * converter. Last it makes one ParameterConverter per parameter, a step that depends on those
 * flags. toRequest later runs the converters, in parameter order, against a new RequestBuilder for
 * each invocation; declaration errors surface as IllegalArgumentException naming the declaring
 * class and method.
 */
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
import com.sankuai.meituan.retrofit2.http.MTStreaming;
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
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One method of a service interface of an {@link ApiClient}, read once from its annotations: the
 * parameter converters that make its request and the converter of its response body.
 */
public final class ServiceMethod<T> {
    public final ApiClient apiClient;
    public final CallAdapter<?> callAdapter;
    public final Converter<ErrorBody, T> responseConverter;
    public final String httpMethod;
    /**
     * Null when the verb annotation gave no path, and always for PUT, DELETE and HEAD, which are
     * registered with an empty one.
     */
    public final String relativeUrl;
    public final List<NameValuePair> headers;
    public final boolean formEncoded;
    public final boolean multipart;
    public final boolean streaming;
    /**
     * One entry per parameter, in declaration order; entry p writes argument p.
     */
    public final ParameterConverter<?>[] parameterConverters;

    ServiceMethod(Builder<T> builder) {
        this.apiClient = builder.apiClient;
        this.callAdapter = builder.callAdapter;
        this.responseConverter = builder.responseConverter;
        this.httpMethod = builder.httpMethod;
        this.relativeUrl = builder.relativeUrl;
        this.headers = builder.headers;
        this.formEncoded = builder.formEncoded;
        this.multipart = builder.multipart;
        this.streaming = builder.streaming;
        this.parameterConverters = builder.parameterConverters;
    }

    /** The request made from the arguments of one invocation. */
    @SuppressWarnings("unchecked")
    public RetrofitRequest toRequest(Object... args) throws IOException {
        // A new RequestBuilder per invocation, so nothing written by one call's arguments reaches
        // the next call.
        RequestBuilder builder = new RequestBuilder(httpMethod, apiClient.baseUrl, relativeUrl, headers, formEncoded, multipart, streaming);
        // A null varargs array counts as zero arguments, which passes only when the method takes
        // no parameters.
        int count = args == null ? 0 : args.length;
        if (count != parameterConverters.length) {
            throw new IllegalArgumentException("Argument count (" + count + ") doesn't match expected count (" + parameterConverters.length + ")");
        }
        // Converters write in declaration order into one builder, so when two parameters touch the
        // same state, such as the relative URL, the later one sees what the earlier wrote.
        for (int p = 0; p < count; p++) {
            ((ParameterConverter<Object>) parameterConverters[p]).write(builder, args[p]);
        }
        return builder.build();
    }

    public static final class Builder<T> {
        public final ApiClient apiClient;
        public final Method method;
        public final Annotation[] methodAnnotations;
        public final Annotation[][] parameterAnnotations;
        public final Type[] parameterTypes;
        public CallAdapter<?> callAdapter;
        public Converter<ErrorBody, T> responseConverter;
        public String httpMethod;
        public String relativeUrl;
        public final List<NameValuePair> headers = new ArrayList<>();
        public boolean formEncoded;
        public boolean multipart;
        public boolean streaming;
        public ParameterConverter<?>[] parameterConverters;

        public Builder(ApiClient apiClient, Method method) {
            this.apiClient = apiClient;
            this.method = method;
            this.methodAnnotations = method.getAnnotations();
            this.parameterAnnotations = method.getParameterAnnotations();
            this.parameterTypes = method.getGenericParameterTypes();
        }

        @SuppressWarnings("unchecked")
        public ServiceMethod<T> build() {
            // Method annotations must be read before parameters, since the @Field, @FieldMap,
            // @Part and @Body checks test the formEncoded and multipart flags set here.
            for (Annotation annotation : methodAnnotations) {
                parseMethodAnnotation(annotation);
            }
            // A method with no GET, POST, PUT, DELETE or HEAD annotation is rejected here.
            if (httpMethod == null) {
                throw methodError("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
            }
            // The adapter is chosen from the full generic return type; its responseType, for
            // example User inside an Observable of User, then selects the response body converter.
            callAdapter = apiClient.callAdapter(method.getGenericReturnType(), methodAnnotations);
            Type responseType = callAdapter.responseType();
            responseConverter = (Converter<ErrorBody, T>) apiClient.responseBodyConverter(responseType, methodAnnotations);
            // Sized from the annotation array, which has one slot per parameter even when a
            // parameter has no annotations; parseParameter rejects those.
            int count = parameterAnnotations.length;
            parameterConverters = new ParameterConverter<?>[count];
            for (int p = 0; p < count; p++) {
                parameterConverters[p] = parseParameter(p, parameterTypes[p], parameterAnnotations[p]);
            }
            return new ServiceMethod<>(this);
        }

        private void parseMethodAnnotation(Annotation annotation) {
            if (annotation instanceof GET) {
                // GET and POST take their path from the annotation value; an empty value becomes a
                // null relativeUrl in setHttpMethod.
                setHttpMethod("GET", ((GET) annotation).value());
            } else if (annotation instanceof POST) {
                setHttpMethod("POST", ((POST) annotation).value());
            } else if (annotation instanceof PUT) {
                setHttpMethod("PUT", "");
            } else if (annotation instanceof DELETE) {
                setHttpMethod("DELETE", "");
            } else if (annotation instanceof HEAD) {
                setHttpMethod("HEAD", "");
            } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Headers) {
                for (String header : ((com.sankuai.meituan.retrofit2.http.Headers) annotation).value()) {
                    int colon = header.indexOf(':');
                    // A colon at index 0, or no colon, fails. Otherwise the text is split at the
                    // first colon and both sides trimmed, so "Accept: text/plain" gives Accept and
                    // text/plain, and "X: a:b" gives X and a:b.
                    if (colon <= 0) {
                        throw methodError("@Headers value must be in the form \"Name: Value\". Found: \"" + header + "\"");
                    }
                    headers.add(new NameValuePair(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
                }
            } else if (annotation instanceof FormUrlEncoded) {
                formEncoded = true;
            } else if (annotation instanceof Multipart) {
                multipart = true;
            } else if (annotation instanceof Streaming || annotation instanceof MTStreaming) {
                streaming = true;
            }
        }

        private void setHttpMethod(String name, String value) {
            // A second verb annotation on the same method throws, naming both verbs.
            if (httpMethod != null) {
                throw methodError("Only one HTTP method is allowed. Found: " + httpMethod + " and " + name + ".");
            }
            httpMethod = name;
            relativeUrl = value == null || value.isEmpty() ? null : value;
        }

        private ParameterConverter<?> parseParameter(int p, Type type, Annotation[] annotations) {
            // The first annotation on the parameter that yields a converter wins; annotations not
            // recognized here give null and are skipped.
            for (Annotation annotation : annotations) {
                ParameterConverter<?> converter = parseParameterAnnotation(p, type, annotations, annotation);
                if (converter != null) {
                    return converter;
                }
            }
            throw parameterError(p, "No Retrofit annotation found.");
        }

        private ParameterConverter<?> parseParameterAnnotation(int p, Type type, Annotation[] annotations, Annotation annotation) {
            // For a parameterized type this is its raw class, so a List<String> parameter is seen
            // as List and takes the Iterable branch below.
            Class<?> rawType = Utils.getRawType(type);
            if (annotation instanceof Url) {
                return new ParameterConverter.UrlConverter();
            } else if (annotation instanceof Path) {
                Path path = (Path) annotation;
                return new ParameterConverter.PathConverter<>(path.value(), apiClient.stringConverter(type, annotations), path.encoded());
            } else if (annotation instanceof Query) {
                String name = ((Query) annotation).value();
                // For an Iterable the string converter is made for type argument 0, for an array
                // for the component type; the single-value converter is then wrapped by the
                // matching iterable or array form.
                if (Iterable.class.isAssignableFrom(rawType)) {
                    return new ParameterConverter.QueryConverter<>(name, apiClient.stringConverter(elementType(type, 0), annotations), false).toIterableConverter();
                } else if (rawType.isArray()) {
                    return new ParameterConverter.QueryConverter<>(name, apiClient.stringConverter(rawType.getComponentType(), annotations), false).toArrayConverter();
                }
                return new ParameterConverter.QueryConverter<>(name, apiClient.stringConverter(type, annotations), false);
            } else if (annotation instanceof QueryMap) {
                requireMap(p, rawType, "@QueryMap");
                // Map values use type argument 1, the value type; a raw Map falls back to Object.
                return new ParameterConverter.QueryMapConverter<>(apiClient.stringConverter(elementType(type, 1), annotations), ((QueryMap) annotation).encoded());
            } else if (annotation instanceof Header) {
                return new ParameterConverter.HeaderConverter<>(((Header) annotation).value(), apiClient.stringConverter(type, annotations));
            } else if (annotation instanceof HeaderMap) {
                requireMap(p, rawType, "@HeaderMap");
                return new ParameterConverter.HeaderMapConverter<>(apiClient.stringConverter(elementType(type, 1), annotations));
            } else if (annotation instanceof Field) {
                // Relies on @FormUrlEncoded having been read in the method pass.
                if (!formEncoded) {
                    throw parameterError(p, "@Field parameters can only be used with form encoding.");
                }
                String name = ((Field) annotation).value();
                if (Iterable.class.isAssignableFrom(rawType)) {
                    return new ParameterConverter.FieldConverter<>(apiClient.stringConverter(elementType(type, 0), annotations), name).toIterableConverter();
                } else if (rawType.isArray()) {
                    return new ParameterConverter.FieldConverter<>(apiClient.stringConverter(rawType.getComponentType(), annotations), name).toArrayConverter();
                }
                return new ParameterConverter.FieldConverter<>(apiClient.stringConverter(type, annotations), name);
            } else if (annotation instanceof FieldMap) {
                if (!formEncoded) {
                    throw parameterError(p, "@FieldMap parameters can only be used with form encoding.");
                }
                requireMap(p, rawType, "@FieldMap");
                return new ParameterConverter.FieldMapConverter<>(apiClient.stringConverter(elementType(type, 1), annotations));
            } else if (annotation instanceof Part) {
                if (!multipart) {
                    throw parameterError(p, "@Part parameters can only be used with multipart encoding.");
                }
                // Only a ready MultipartBody.Part is accepted, and one shared converter instance
                // serves every such parameter.
                if (!MultipartBody.Part.class.isAssignableFrom(rawType)) {
                    throw parameterError(p, "@Part without a name must be of type MultipartBody.Part.");
                }
                return ParameterConverter.BodyPartsConverter.INSTANCE;
            } else if (annotation instanceof Body) {
                // A body set here would be replaced by the form or multipart body in
                // RequestBuilder.build, so the combination is refused.
                if (formEncoded || multipart) {
                    throw parameterError(p, "@Body parameters cannot be used with form or multi-part encoding.");
                }
                // Unlike the string converters, the request body converter also receives the
                // method annotations.
                return new ParameterConverter.RequestBodyConverter<>(apiClient.requestBodyConverter(type, annotations, methodAnnotations));
            }
            // Null tells parseParameter to try the parameter's next annotation.
            return null;
        }

        private static Type elementType(Type type, int index) {
            // A non-parameterized type yields Object.class for either index.
            return type instanceof ParameterizedType ? Utils.getParameterUpperBound(index, (ParameterizedType) type) : Object.class;
        }

        private void requireMap(int p, Class<?> rawType, String name) {
            if (!Map.class.isAssignableFrom(rawType)) {
                throw parameterError(p, name + " parameter type must be Map.");
            }
        }

        private RuntimeException methodError(String message) {
            // Example result: "@Field parameters can only be used with form encoding. (parameter
            // #2)" followed by a line ending "for method Api.login".
            return new IllegalArgumentException(message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }

        private RuntimeException parameterError(int p, String message) {
            // p counts from 0, the message from 1.
            return methodError(message + " (parameter #" + (p + 1) + ")");
        }
    }
}
