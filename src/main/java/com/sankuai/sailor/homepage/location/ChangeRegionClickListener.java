/*
 * Dialog button handler that reports the click and opens the location change page from the home
 * source through LocationChangeRouter.
 */
package com.sankuai.sailor.homepage.location;

import android.content.DialogInterface;

import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;

/**
 * 点击跳转到地址选择
 */
public final class ChangeRegionClickListener implements DialogInterface.OnClickListener {

    public final MainTabActivity mainTabActivity;

    public ChangeRegionClickListener(MainTabActivity mainTabActivity) {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeJudasReporter.reportHomeClick(mainTabActivity);
        // This is true only when no valid address is stored, so whether closing is disabled on the
        // opened page depends on the current address state.
        boolean disableClosePage = !LocationAddressManager.getInstance().hasValidAddress();
        LocationChangeRouter.openLocationChangeFromHome(mainTabActivity, disableClosePage);
    }
}
