package com.dianping.titans.offline.predownload;

import com.sankuai.meituan.ipredownload.IPreDownload;

/**
 * The web container's offline package pre-download, the implementation that the service loader
 * gives for IPreDownload (key "titansx").
 */
public class OfflinePreDownload implements IPreDownload {
}
