/*
 * Wraps one raw attribute value and converts it on demand into booleans, numbers, strings or
 * org.json arrays and objects. All numeric getters go through asNumber: each primitive overload
 * falls back to its default only when that yields null, and each boxed overload returns null
 * instead. The JSON getters accept either an already-parsed instance or a string to parse, and
 * throw ConvertException for any other input. Equality and hashing depend only on the wrapped
 * value.
 */
package com.meituan.android.dynamiclayout.vdom;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.utils.j;
import com.meituan.android.dynamiclayout.utils.NoStackRuntimeException;
import com.meituan.android.dynamiclayout.utils.ObjectUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps underneath value for dynamic layout attribute.
 * <p>
 * This class is immutable.
 */
@Keep
public class Dynamic implements Serializable {
    /**
     * Thrown by the JSON getters. value holds the raw input and targetType the requested class.
     * The cause is null when the input had an unsupported type, and it is a JSONException when a
     * string failed to parse.
     */
    public static class ConvertException extends NoStackRuntimeException {
        public final @NonNull Class<?> targetType;
        public final Object value;

        public ConvertException(Object value, @NonNull Class<?> targetType, JSONException e) {
            super(null, e);
            this.value = value;
            this.targetType = targetType;
        }

        /**
         * Built from the fields on each call, so a wrapped Integer 42 requested as JSONArray
         * reads: Dynamic value "42" can't be convert to type "JSONArray". The null message passed
         * to super is never shown here.
         */
        @Override
        public final String getMessage() {
            return String.format("Dynamic value \"%s\" can't be convert to type \"%s\"",
                    value, targetType.getSimpleName());
        }
    }

    private static final long serialVersionUID = 3542502673683861201L;

    private static final String TAG = "Dynamic";

    /**
     * Shared instance wrapping null, so isNull returns true and both JSON getters return null
     * without throwing.
     */
    public static final Dynamic NULL = new Dynamic(null);

    private final Object mValue;

    public Dynamic(Object value) {
        this.mValue = value;
    }

    public boolean asBoolean(boolean defVal) {
        // defVal is used only when the raw value is null; any non-null value, whatever its type,
        // is passed to j.x.
        Object reduced = mValue;
        if (reduced == null) {
            return defVal;
        }
        return j.x(reduced);
    }

    public double asDouble(double defVal) {
        Number n = asNumber();
        return n != null ? n.doubleValue() : defVal;
    }

    /**
     * Narrows through Number.intValue, so a Double 3.7 from asNumber becomes 3; the default
     * applies only when asNumber returns null.
     */
    public int asInteger(int defVal) {
        Number number = asNumber();
        return number != null ? number.intValue() : defVal;
    }

    /**
     * Returns the wrapped instance itself, so changes to it show through this Dynamic. Null and
     * empty strings give null, and "[1,2]" parses to a two-element array. "{}" fails to parse and
     * throws ConvertException with the JSONException as its cause.
     */
    public JSONArray asJSONArray() throws ConvertException{
        Object reduced = mValue;
        if (reduced == null) {
            return null;
        }

        if (reduced instanceof JSONArray) {
            return (JSONArray)reduced;
        } else if (reduced instanceof String) {
            String str = (String)reduced;
            try {
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                return new JSONArray(str);
            } catch (JSONException e) {
                throw new ConvertException(mValue, JSONArray.class, e);
            }
        } else {
            throw new ConvertException(mValue, JSONArray.class, null);
        }
    }

    /**
     * Mirrors asJSONArray. A JSONArray value or any other non-string type throws ConvertException
     * with no cause, while a string such as "[1]" fails to parse and throws with the JSONException
     * attached.
     */
    public JSONObject asJSONObject() throws ConvertException {
        Object reduced = mValue;
        if (reduced  == null) {
            return null;
        }

        if (reduced instanceof JSONObject) {
            return (JSONObject)reduced;
        } else if (reduced instanceof String) {
            String str = (String)reduced;
            try {
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                return new JSONObject(str);
            } catch (JSONException e) {
                throw new ConvertException(mValue, JSONObject.class, e);
            }
        } else {
            throw new ConvertException(mValue, JSONObject.class, null);
        }
    }

    public long asLong(long defVal) {
        Number n = asNumber();
        return n != null ? n.longValue() : defVal;
    }

    public Number asNumber() {
        return j.F(mValue);
    }

    public String asString(){
        return j.H(mValue);
    }

    /**
     * Compares only the wrapped values, and hashCode hashes that same value, which keeps the two
     * consistent when instances are used as map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dynamic)) {
            return false;
        }
        return ObjectUtils.equal(this.mValue, ((Dynamic)o).mValue);
    }

    public Object getRaw() {
        return mValue;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(mValue);
    }

    public boolean isNull() {
        return mValue == null;
    }

    @Override
    public String toString() {
        return asString();
    }

    /**
     * Unlike asBoolean(boolean), there is no null check here, so the raw value, null included,
     * goes straight to j.x.
     */
    public Boolean asBoolean() {
        return j.x(mValue);
    }

    /**
     * The boxed variants return null rather than a default when asNumber yields null.
     */
    public Double asDouble() {
        Number n = asNumber();
        return n == null ? null : n.doubleValue();
    }

    public Integer asInteger() {
        Number n = asNumber();
        return n == null ? null : n.intValue();
    }
}
