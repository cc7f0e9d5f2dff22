/*
 * Click handler for the out-of-region dialog's keep button: it reports the click, dismisses the
 * dialog and refreshes the location with the locate type and scene captured when the dialog was
 * built.
 */
package com.sankuai.sailor.homepage.location;

import android.content.DialogInterface;

import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;

public final class RegionChangeListener implements DialogInterface.OnClickListener {
  public final MainTabActivity activity;
  public final int locateType;
  public final int scene;

  public RegionChangeListener(MainTabActivity activity, int locateType, int scene) {
    this.activity = activity;
    this.locateType = locateType;
    this.scene = scene;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HomeJudasReporter.reportNotificationClick(activity);
    dialog.dismiss();
    LocateController.getInstance().refreshLocation(locateType, scene);
  }
}
