/*
 * Runnable that writes a user id into BaselineState's LiveData; LoginManager posts it to the UI
 * thread because LiveData.setValue must run on the main thread.
 */
package com.sankuai.sailor.baseadapter.commons.account;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.baseline.BaselineState;

import java.util.Objects;

/**
 * 更新保存用户 id 的 LiveData
 */
public final class UserIdUpdater implements Runnable {
    public final String userId;

    public UserIdUpdater(String userId) {
        this.userId = userId;
    }

    @Override
    public final void run() {
        boolean initialized = BaselineState.initialized;
        MutableLiveData<String> userIdForLiveData = BaselineState.getEnvironment().getUserIdForLiveData();
        // Throws if the environment gives no LiveData.
        Objects.requireNonNull(userIdForLiveData);
        userIdForLiveData.setValue(this.userId);
    }
}
