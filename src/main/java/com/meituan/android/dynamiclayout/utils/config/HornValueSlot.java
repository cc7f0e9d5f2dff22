/*
 * Holds one typed configuration value together with its key, Gson target type, refresh strategy
 * and change callback. updateFromJson decodes a JSON element into the type. When the result
 * differs from the held value, it calls the callback with the new and old values, then stores the
 * new one.
 */
package com.meituan.android.dynamiclayout.utils.config;

import com.google.gson.JsonElement;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;

import java.lang.reflect.Type;

public final class HornValueSlot<T> {

    /**
     * 配置最新的值
     */
    public T value;

    /**
     * 配置的 key
     */
    public final String key;

    /**
     * 当值改变了之后的回调
     */
    public final SlotCallbackDelegate valueChangeCallback;

    /**
     * 当前值的类型
     */
    public final Type type;

    /**
     * Stays ColdStart unless setStrategy changes it. Only InstantRun slots follow later Horn
     * pushes.
     */
    public HornValueStrategy strategy = HornValueStrategy.ColdStart;

    public HornValueSlot(String key, Type type, ValueChangeCallback<T> valueChangeCallback, T defaultValue) {
        this.key = key;
        this.value = defaultValue;

        // Wrapping the callback allows a null callback to be passed; the delegate then does
        // nothing.
        SlotCallbackDelegate delegate = new SlotCallbackDelegate();
        delegate.delegate = valueChangeCallback;
        this.valueChangeCallback = delegate;

        this.type = type;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isInstantRun() {
        return strategy == HornValueStrategy.InstantRun;
    }

    public final void setStrategy(HornValueStrategy strategy) {
        this.strategy = strategy;
    }

    public final void updateFromJson(JsonElement jsonElement) {
        // A null element yields null, which counts as a change whenever the held value is
        // non-null.
        T newValue = null;
        if (jsonElement != null) {
            newValue = ValueConvertUtil.getGson().fromJson(jsonElement, type);
        }
        // Skips the callback when the values are identical or equal. For example, a held Boolean
        // TRUE and a decoded true compare equal, so nothing fires. The callback runs before value
        // is reassigned, so it can still read the old value from the slot.
        if (newValue != value && (newValue == null || !newValue.equals(value))) {
            valueChangeCallback.onValueChanged(newValue, value);
            value = newValue;
        }
    }

    @Override
    public final String toString() {
        return "HornValueSlot{" +
                "mValue=" + value +
                ", mKey='" + key + '\'' +
                ", mValueChangeCallback=" + valueChangeCallback +
                ", mType=" + type +
                '}';
    }

    public final class SlotCallbackDelegate implements ValueChangeCallback<T> {

        public ValueChangeCallback<T> delegate;

        @Override
        public final void onValueChanged(T newValue, T oldValue) {
            if (delegate != null) {
                delegate.onValueChanged(newValue, oldValue);
            }
        }
    }

}
