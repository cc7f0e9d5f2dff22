/*
 * Pairs a value with its template Placeholder, an enabled flag and a status code, and converts the
 * value to a string, boolean, long, float or int on request. Number values are converted directly.
 * Any other value goes through asString and the ValueConvertUtil parsers.
 */
package com.meituan.android.dynamiclayout.controller.variable;

import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;

public final class VariableValue {
    public Object value;
    public Placeholder viewModel;
    public boolean enabled = true;
    /**
     * Stays -1 unless the type-taking constructor sets it to 1; isDynamic treats only 2 and 4 as
     * dynamic.
     */
    public int status = -1;

    /**
     * The type argument is ignored; the value starts as the placeholder's name.
     */
    public VariableValue(Placeholder viewModel, int type) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            this.value = viewModel.name;
        }
        this.status = 1;
    }

    public VariableValue(Placeholder viewModel, Object value) {
        this.value = value;
        this.viewModel = viewModel;
    }

    public VariableValue(Placeholder viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            this.value = viewModel.name;
        }
    }

    public boolean isDynamic() {
        return status == 2 || status == 4;
    }

    public boolean asBoolean(boolean defaultValue) {
        return ValueConvertUtil.optBoolean(asString(), defaultValue);
    }

    public String asString() {
        if (value == null) {
            return null;
        }

        if (value instanceof Double || value instanceof Float) {
            // Double and Float values are printed with String.valueOf, then trailing zeros are
            // trimmed by DynamicHelper.
            return DynamicHelper.trimTrailingZeros(String.valueOf(value));
        }
        return value.toString();
    }

    public Long asLong() {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else {
            return ValueConvertUtil.optLong(asString());
        }
    }

    public Float asFloat(float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return ValueConvertUtil.parseFloatValue(asString(), defaultValue);
    }

    public int asInt(int defaultValue) {
        // With status 3 or 4 a Double is rejected; for example, 2.5 with status 4 returns
        // defaultValue rather than 2.
        if ((status == 4 || status == 3) && value instanceof Double) {
            return defaultValue;
        }

        if (value instanceof Number) {
            // Other numbers are truncated, so a Float 2.7 gives 2.
            return ((Number) value).intValue();
        }
        return ValueConvertUtil.optInt(defaultValue, asString());
    }

    @Override
    public String toString() {
        return asString();
    }
}
