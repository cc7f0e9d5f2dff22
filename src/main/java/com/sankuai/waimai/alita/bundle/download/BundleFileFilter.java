/*
 * Accepts only entries named exactly main.js or modelconfig.json, whatever directory they sit in.
 */
package com.sankuai.waimai.alita.bundle.download;

import java.io.File;
import java.io.FilenameFilter;

public final class BundleFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.equals("main.js") || str.equals("modelconfig.json");
    }
}
