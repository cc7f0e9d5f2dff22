package com.sankuai.waimai.machpro;

/**
 * The engine's debug switches, fixed when MPGlobalConfig is initialized.
 */
public final class MPDebugConfig {

    /** Debug tools (error views, playground, web debugging, verbose checks) are on. */
    public boolean debug;

    /** Pages show the debug overlay panel beside their content. */
    public boolean showDebugPanel;

    /** Pages show the bundle tag view beside their content. */
    public boolean layoutTagEnabled;
}
