package com.sankuai.waimai.alita.platform.debug;

/**
 * Alita's debug switches: which bundles and Horn environment it reads, and whether it logs for QA.
 */
public interface DebugSettings {
    boolean isBundleProd();

    boolean isHornDevelop();

    boolean isDataDownloadDevelop();

    boolean isOpenQALog();
}
