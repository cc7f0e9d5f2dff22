/*
 * MutableLiveData that drops writes equal to the value it currently holds, so observers see no
 * repeats. setValueSafely uses setValue on the main thread and postValue on any other thread, and
 * both paths apply the same equality check.
 */
package com.sankuai.sailor.flash.utils;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * 自定义LiveData
 * 添加了对相同数据的判断逻辑
 */
public class DistinctLiveData<T> extends MutableLiveData<T> {

    public DistinctLiveData(T data) {
        super(data);
    }

    /**
     * 安全设置LiveData的数据
     */
    public final void setValueSafely(T data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(data);
        } else {
            postValue(data);
        }
    }

    /**
     * 覆写post方法，添加对相同数据的判断逻辑
     */
    @Override
    public final void postValue(T data) {
        T value = getValue();
        boolean isDataChanged;
        // Compares with getValue(), the value already applied. Null to null and "a" to an equal
        // "a" are dropped, while null to "a" and "a" to null pass through.
        isDataChanged = !(value == null && data == null) && (value == null || data == null || !value.equals(data));
        if (isDataChanged) {
            super.postValue(data);
        }
    }

    /**
     * 覆写set方法，添加对相同数据的判断逻辑
     */
    @Override
    public final void setValue(T data) {
        T value = getValue();
        boolean isDataChanged;
        isDataChanged = !(value == null && data == null) && (value == null || data == null || !value.equals(data));
        if (isDataChanged) {
            super.setValue(data);
        }
    }

    public DistinctLiveData() {
    }
}
