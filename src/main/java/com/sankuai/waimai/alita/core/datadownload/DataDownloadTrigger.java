/*
 * Passes a base manager on as a data download trigger with type 1; the manager must be an
 * AlitaDataDownloadManager or the cast throws ClassCastException.
 */
package com.sankuai.waimai.alita.core.datadownload;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.base.AlitaBaseManager;

public final class DataDownloadTrigger {

    public final void trigger(@NonNull AlitaBaseManager baseManager) {
        AlitaDataDownloadManager dataDownloadManager = (AlitaDataDownloadManager) baseManager;
        dataDownloadManager.triggerDownload(1);

    }
}
