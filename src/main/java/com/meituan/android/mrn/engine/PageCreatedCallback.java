/*
 * Serves as an MRN instance's page-created listener; when the page is created, it logs the engine
 * key and asks the manager to create a new instance.
 */
package com.meituan.android.mrn.engine;

import com.meituan.android.mrn.utils.LoganLogUtils;

/**
 * MRN 页面创建完成后，通知 MRNInstanceManager 新建引擎。
 */
public final class PageCreatedCallback implements MRNInstance.PageCreatedListener {

    public final MRNInstanceManager manager;

    public final String engineKey;

    public PageCreatedCallback(MRNInstanceManager manager, String engineKey) {
        this.manager = manager;
        this.engineKey = engineKey;
    }

    @Override
    public void onPageCreated() {
        LoganLogUtils.logWarn("[MRNInstanceManager@getMRNInstanceInner]", "页面创建完成，新建引擎 "+ engineKey);
        manager.createNewInstance();
    }
}
