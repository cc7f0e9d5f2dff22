/*
 * Click handler that defers a locate until after a settings visit: it records the requested region
 * change and locate type on HomeLocationManager, marks a locate as pending and opens a settings
 * screen. applyPendingLocate later replays the locate.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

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
    me.changeRegion = this.changeRegion;
    // The locate type is stored in manager.scene, which applyPendingLocate passes as the scene to
    // startLocate or requestLocatePermission.
    me.scene = this.locateType;
    // The flag is set before leaving for settings because applyPendingLocate acts only when it is
    // true.
    me.pendingLocate = true;
    Activity a = this.activity;
    // The branch depends on whether location services are enabled for this activity: with them on
    // the app's permission page opens, with them off the system's location settings.
    if (LocationUtils2.isLocationEnabled(a)) {
      a.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", a.getPackageName(), null)));
    } else {
      a.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
  }
}
