package com.meituan.android.downloadmanager;

import android.app.Service;

/**
 * The download manager's service. Its download tasks keep their files in the service's download
 * directory ({@code DownloadFileUtils.getTaskFilePath}); the tasks themselves are not in the tree.
 */
public abstract class MultiDownloadService extends Service {
}
