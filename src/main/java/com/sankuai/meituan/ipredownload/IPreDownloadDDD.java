package com.sankuai.meituan.ipredownload;

/**
 * A dynamic delivery pre-download, found through the service loader (key "ddd").
 */
public interface IPreDownloadDDD {
}
