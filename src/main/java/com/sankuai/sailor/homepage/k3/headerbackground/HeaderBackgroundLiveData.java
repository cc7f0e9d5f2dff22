/*
 * MutableLiveData that keeps in the public active flag whether it currently has active observers.
 * The flag is set in onActive, cleared in onInactive, and each change is logged.
 */
package com.sankuai.sailor.homepage.k3.headerbackground;

import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;

public class HeaderBackgroundLiveData<T> extends MutableLiveData<T> {

    public boolean active = false;

    public HeaderBackgroundLiveData(HeaderBackgroundData value) {
        // Takes the initial value as HeaderBackgroundData whatever T is; the cast to T is
        // unchecked.
        super((T) value);
    }

    public HeaderBackgroundLiveData() {
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final void onActive() {
        super.onActive();
        TunnelLogger.logRawTagged("BackgroundLiveData", "onActive");
        active = true;
    }

    @Override
    public final void onInactive() {
        super.onInactive();
        TunnelLogger.logRawTagged("BackgroundLiveData", "onInactive");
        active = false;
    }
}
