package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.content.DialogInterface;

import com.bumptech.glide.load.model.p;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;

public final class RegionPopupClickListener implements DialogInterface.OnClickListener {
  public final String regionName;
  public final String regionCode;
  public final boolean changeRegion;
  public final int locateType;
  public final Activity activity;
  public final HomeLocationManager manager;

  public RegionPopupClickListener(HomeLocationManager manager, String regionName, String regionCode, boolean changeRegion, int locateType, Activity activity) {
    this.manager = manager;
    this.regionName = regionName;
    this.regionCode = regionCode;
    this.changeRegion = changeRegion;
    this.locateType = locateType;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    HomeJudasReporter.reportDialogClick(this, this.regionName, this.regionCode);
    HomeLocationManager me = this.manager;
    // scene is set from locateType. With pendingLocate set, applyPendingLocate later starts a
    // locate or asks permission using these values.
    me.changeRegion = this.changeRegion;
    me.scene = this.locateType;
    me.pendingLocate = true;
    Activity a = this.activity;
    // The branch depends on whether location services are enabled for this activity.
    if (LocationUtils2.isLocationEnabled(a)) {
      p.n(a);
    } else {
      p.m(a);
    }
  }
}
