/*
 * MediatorLiveData that ignores writes equal to the last value it accepted. That value is tracked
 * in lastValue instead of read from getValue(), and because lastValue starts null, a first write
 * of null is dropped.
 */
package com.sankuai.sailor.flash.utils;

import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

public class DistinctMediatorLiveData<T> extends MediatorLiveData<T> {
    public T lastValue;


    @Override
    public final void postValue(T newValue) {
        if (!Objects.equals(lastValue, newValue)) {
            lastValue = newValue;
            super.postValue(newValue);
        }
    }

    @Override
    public final void setValue(T newValue) {
        if (!Objects.equals(lastValue, newValue)) {
            lastValue = newValue;
            super.setValue(newValue);
        }
    }

}
