/*
 * Picks a default project-name string from the running app's numeric id. It then passes the name
 * through CompassUtil.applyRaptorProject, so a project value from the current compass config can
 * replace part of it.
 */
package com.sankuai.sailor.infra.commons.utils;

import com.sankuai.sailor.baseline.BaselineState;

public final class AppProjectUtil {

    public static String getProjectName() {
        // Any id not matched below keeps this default, because the default branch changes nothing.
        String productName = "sailor_c_sankuai";
        switch (BaselineState.getProps().appProps().appId()) {
            case 518:
                productName = "sailor_b_sankuai";
                break;
            case 576:
                productName = "sailor_b_settings_sankuai";
                break;
            case 516:
                productName = "sailor_m_sankuai";
                break;
            case 515:
                productName = "sailor_d_sankuai";
                break;
            case 673:
                productName = "sailor_buyer_sankuai";
                break;
            case 550:
                productName = "sailor_partner_sankuai";
                break;
            default:
                break;
        }
        return CompassUtil.applyRaptorProject(productName);
    }
}
