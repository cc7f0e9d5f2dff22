// Stands in for Tencent TRTC TUIKit common's LiveData (not served by Maven), under the short names
// its minified callers use: d() reads the value and set() replaces it.
package com.trtc.tuikit.common.livedata;

public class LiveData<T> {
    private volatile T value;

    public LiveData() {
    }

    public LiveData(T value) {
        this.value = value;
    }

    public T d() {
        return value;
    }

    public void set(T newValue) {
        value = newValue;
    }
}
