/*
 * Registers an AlvotiaMisIdObserver on the SSO id LiveData with observeForever each time it runs.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.sankuai.sailor.infra.base.config.SsoConfig;

public final class AlvotiaObserverStarter implements Runnable {

    @Override
    public void run() {
        SsoConfig.getSsoIdLiveData().observeForever(new AlvotiaMisIdObserver());
    }
}
