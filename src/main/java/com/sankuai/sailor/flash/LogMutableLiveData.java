/*
 * A MutableLiveData that logs each value after setValue has stored it and notified observers.
 * postValue values are logged too, because LiveData applies them through setValue on the main
 * thread.
 */
package com.sankuai.sailor.flash;

import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;

public class LogMutableLiveData<T> extends MutableLiveData<T> {
    @Override
    public final void setValue(T value) {
        super.setValue(value);
        TunnelLogger.logRawTagged("Flash_LogMutableLiveData", "setValue: " + value);
    }
}
