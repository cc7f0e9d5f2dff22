/*
 * Base type for objects that copy one service-method argument into a RequestBuilder, with one
 * nested converter per parameter kind. Most converters ignore a null argument. The path converter
 * rejects null, while the raw-body and URL converters pass it on unchanged. Map converters iterate
 * the map's entries and skip those with a null key or value. Value converters run the argument
 * through their Converter first, and toArrayConverter and toIterableConverter lift any converter
 * so it repeats per element.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ParameterConverter<T> {

    /**
     * 将T转换为Retrofit Request
     */
    public abstract void write(RequestBuilder builder, T value) throws IOException;

    /**
     * Fills a named path placeholder, passing the encoded flag through to addPathParam.
     */
    public static final class PathConverter<T> extends ParameterConverter<T> {
        public final String name;
        public final Converter<T, String> valueConverter;
        public final boolean encoded;

        public PathConverter(String name, Converter<T, String> valueConverter, boolean encoded) {
            // Checking the name here makes a missing name fail when the converter is built, not on
            // its first write.
            Utils.checkNotNull(name, "name == null");
            this.name = name;
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override
        public final void write(RequestBuilder builder, T value) throws IOException {
            // A path slot cannot be left empty, so null fails fast with the name in the message,
            // e.g. Path parameter "id" value must not be null.
            if (value == null) {
                throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
            }
            builder.addPathParam(name, valueConverter.convert(value), encoded);
        }
    }

    /**
     * Appends one named query parameter; a null argument adds nothing, so the parameter is simply
     * absent from the URL.
     */
    public static final class QueryConverter<T> extends ParameterConverter<T> {
        public final String name;
        public final Converter<T, String> valueConverter;
        public final boolean encoded;

        public QueryConverter(String name, Converter<T, String> valueConverter, boolean encoded) {
            Utils.checkNotNull(name, "name == null");
            this.name = name;
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override
        public final void write(RequestBuilder builder, T value) throws IOException {
            if (value == null) return ;
            builder.addQueryParam(name, valueConverter.convert(value), encoded);
        }
    }

    /**
     * Adds one query parameter per map entry, in the map's own iteration order.
     */
    public static final class QueryMapConverter<T> extends ParameterConverter<Map<String, T>> {
        public final Converter<T, String> valueConverter;
        public final boolean encoded;

        public QueryMapConverter(Converter<T, String> valueConverter, boolean encoded) {
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override public final void write(RequestBuilder builder, Map<String, T> value) throws IOException {
            if (value == null) return;
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) continue;
                T entryValue = entry.getValue();
                if (entryValue == null) continue;
                builder.addQueryParam(entryKey, valueConverter.convert(entryValue), encoded);
            }
        }
    }

    /**
     * Like QueryConverter, but writes through addEncodedQueryParam; the encoded flag is still
     * handed on with the value.
     */
    public static final class EncodedQueryConverter<T> extends ParameterConverter<T> {
        public final String name;
        public final Converter<T, String> valueConverter;
        public final boolean encoded;

        public EncodedQueryConverter(String name, Converter<T, String> valueConverter, boolean encoded) {
            Utils.checkNotNull(name, "name == null");
            this.name = name;
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override
        public final void write(RequestBuilder builder, T value) throws IOException {
            if (value == null) return ;
            builder.addEncodedQueryParam(name, valueConverter.convert(value), encoded);
        }
    }

    /**
     * Map form of EncodedQueryConverter, adding each kept entry through addEncodedQueryParam.
     */
    public static final class EncodedQueryMapConverter<T> extends ParameterConverter<Map<String, T>> {
        public final Converter<T, String> valueConverter;
        public final boolean encoded;

        public EncodedQueryMapConverter(Converter<T, String> valueConverter, boolean encoded) {
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override public final void write(RequestBuilder builder, Map<String, T> value) throws IOException {
            if (value == null) return;
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) continue;
                T entryValue = entry.getValue();
                if (entryValue == null) continue;
                builder.addEncodedQueryParam(entryKey, valueConverter.convert(entryValue), encoded);
            }
        }
    }

    /**
     * Adds one form field. Unlike the other converters, its constructor takes the converter first
     * and the name second, and the converter is a raw type, so the value type is not checked at
     * compile time.
     */
    public static final class FieldConverter<T> extends ParameterConverter<T> {
        public final String name;
        public final Converter<T, String> valueConverter;

        public FieldConverter(Converter valueConverter, String name) {
            Utils.checkNotNull(name, "name == null");
            this.name = name;
            this.valueConverter = valueConverter;
        }

        @Override public final void write(RequestBuilder builder, T value) throws IOException {
            if (value == null) return;
            builder.addField(name, valueConverter.convert(value));
        }
    }

    /**
     * Adds one form field per map entry, using the entry key as the field name.
     */
    public static final class FieldMapConverter<T> extends ParameterConverter<Map<String, T>> {
        public final Converter<T, String> valueConverter;

        public FieldMapConverter(Converter<T, String> valueConverter) {
            this.valueConverter = valueConverter;
        }

        @Override public final void write(RequestBuilder builder, Map<String, T> value) throws IOException {
            if (value == null) return;
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) continue;
                T entryValue = entry.getValue();
                if (entryValue == null) continue;
                builder.addField(entryKey, valueConverter.convert(entryValue));
            }
        }
    }

    /**
     * Adds one multipart part whose headers are fixed at construction.
     */
    public static final class PartConverter<T> extends ParameterConverter<T> {
        public final Headers headers;
        public final Converter<T, RequestBody> valueConverter;

        public PartConverter(Headers headers, Converter<T, RequestBody> valueConverter) {
            this.headers = headers;
            this.valueConverter = valueConverter;
        }

        @Override
        public final void write(RequestBuilder builder, T value) {
            if (value == null) return ;
            RequestBody body;
            try {
                body = valueConverter.convert(value);
            } catch (IOException e) {
                throw new RuntimeException("Unable to convert " + value + " to RequestBody", e);
            }
            builder.addPart(headers, body);
        }
    }

    /**
     * Adds one multipart part per map entry, building its headers from the entry key and the
     * configured transfer encoding.
     */
    public static final class PartMapConverter<T> extends ParameterConverter<Map<String, T>> {
        public final Converter<T, RequestBody> valueConverter;
        public final String transferEncoding;

        public PartMapConverter(Converter<T, RequestBody> valueConverter, String transferEncoding) {
            this.valueConverter = valueConverter;
            this.transferEncoding = transferEncoding;
        }

        @Override public final void write(RequestBuilder builder, Map<String, T> value) throws IOException {
            if (value == null) return;
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) continue;
                T entryValue = entry.getValue();
                if (entryValue == null) continue;
                // Sized for the two headers put below. For key avatar and transferEncoding binary,
                // the part gets Content-Disposition: form-data; name="avatar" and
                // Content-Transfer-Encoding: binary.
                Map<String, String> originalHeaders = new HashMap<>(2);
                originalHeaders.put("Content-Disposition", "form-data; name=\"" + entryKey + "\"");
                originalHeaders.put("Content-Transfer-Encoding", transferEncoding);
                // A fresh header map is built for each entry, so parts never share headers.
                builder.addPart(Headers.fromMap(originalHeaders), valueConverter.convert(entryValue));
            }
        }
    }

    /**
     * Stateless, so the single INSTANCE serves every call; a ready-made part is added as is, and
     * null adds nothing.
     */
    public static final class BodyPartsConverter extends ParameterConverter<MultipartBody.Part> {
        public static final BodyPartsConverter INSTANCE = new BodyPartsConverter();

        @Override
        public final void write(RequestBuilder builder, MultipartBody.Part value) throws IOException {
            if (value != null) {
                builder.addPart(value);
            }
        }
    }

    /**
     * Converts the argument into the request body through setBody; a null argument makes no
     * setBody call.
     */
    public static final class RequestBodyConverter<T> extends ParameterConverter<T> {
        public final Converter<T, RequestBody> converter;

        public RequestBodyConverter(Converter<T, RequestBody> converter) {
            this.converter = converter;
        }

        @Override
        public final void write(RequestBuilder builder, T body) {
            if (body == null) return ;
            RequestBody bodyRequest;
            try {
                bodyRequest = converter.convert(body);
            } catch (IOException e) {
                throw new RuntimeException("Unable to convert " + body + " to RequestBody", e);
            }
            builder.setBody(bodyRequest);
        }
    }

    /**
     * Passes the argument to setRawBody with no conversion and no null check.
     */
    public static final class RawBodyConverter extends ParameterConverter<Object> {
        @Override public final void write(RequestBuilder builder, Object body) {
            builder.setRawBody(body);
        }
    }

    public static final class CacheOriginConverter<T> extends ParameterConverter<T> {

        @Override
        public final void write(RequestBuilder builder, T value) throws IOException {
            // Only CacheOrigin values are used, wrapped in CacheOrigin.Adapter before being set;
            // any other value, null included, is ignored.
            if (value instanceof CacheOrigin) {
                CacheOrigin cacheOrigin = (CacheOrigin) value;
                CacheOrigin.Adapter cacheOriginAdapter = new CacheOrigin.Adapter(cacheOrigin);
                builder.setCacheOrigin(cacheOriginAdapter);
            }
        }
    }

    /**
     * The relative URL given as a parameter (@Url).
     */
    public static final class UrlConverter extends ParameterConverter<Object> {
        /**
         * The value goes to setRelativeUrl as given, with no conversion and no null check.
         */
        @Override public final void write(RequestBuilder builder, Object value) {
            builder.setRelativeUrl(value);
        }
    }

    /**
     * Adds one header whose value comes from the converter; null adds nothing.
     */
    public static final class HeaderConverter<T> extends ParameterConverter<T> {
        public final String name;
        public final Converter<T, String> valueConverter;

        public HeaderConverter(String name, Converter<T, String> valueConverter) {
            Utils.checkNotNull(name, "name == null");
            this.name = name;
            this.valueConverter = valueConverter;
        }

        @Override public final void write(RequestBuilder builder, T value) throws IOException {
            if (value == null) return;
            builder.addHeader(name, valueConverter.convert(value));
        }
    }

    /**
     * Adds one header per map entry, using the entry key as the header name.
     */
    public static final class HeaderMapConverter<T> extends ParameterConverter<Map<String, T>> {
        public final Converter<T, String> valueConverter;

        public HeaderMapConverter(Converter<T, String> valueConverter) {
            this.valueConverter = valueConverter;
        }

        @Override public final void write(RequestBuilder builder, Map<String, T> value) throws IOException {
            if (value == null) return;
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) continue;
                T entryValue = entry.getValue();
                if (entryValue == null) continue;
                builder.addHeader(entryKey, valueConverter.convert(entryValue));
            }
        }
    }

    /**
     * Accepts any argument and writes nothing to the request.
     */
    public static final class NoOpConverter<T> extends ParameterConverter<T> {
        @Override
        public final void write(RequestBuilder builder, T value) throws IOException {
        }
    }

    /**
     * Wraps this converter so it writes each array element. E.g. a QueryConverter named id whose
     * value converter yields "1" and "2" turns the array {1, 2} into two addQueryParam calls for
     * id.
     */
    public final ArrayConverter toArrayConverter() {
        return new ArrayConverter(this);
    }

    /**
     * The same lifting for Iterable arguments, one write per element.
     */
    public final IterableConverter toIterableConverter() {
        return new IterableConverter(this);
    }
}
