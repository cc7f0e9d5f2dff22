package com.sankuai.xm.im.cache.bean;

/**
 * A message receipt as the IM database keeps it; DBReceiptCache holds them by key. No file reads
 * its columns.
 */
public class DBReceipt {
}
