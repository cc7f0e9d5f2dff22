package com.meituan.met.mercury.load.preload;

import com.sankuai.meituan.ipredownload.IPreDownloadDDD;

/**
 * The dynamic delivery loader's pre-download, the implementation that the service loader gives
 * for IPreDownloadDDD (key "ddd").
 */
public class DDLoaderPreload implements IPreDownloadDDD {
}
