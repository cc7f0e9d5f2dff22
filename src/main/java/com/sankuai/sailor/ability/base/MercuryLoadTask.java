/*
 * Initializes the resource loader with MercuryLoadConfig on the UI task path, and declares that it
 * runs after the task named "storage".
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.met.mercury.load.core.LoadManager;

import java.util.Collections;
import java.util.List;

public final class MercuryLoadTask extends SailorAuroraUITask {

  public MercuryLoadTask() {
    super("DDD");
  }

  @Override
  public List<String> beforeTaskNames() {
    return Collections.singletonList("storage");
  }

  @Override
  public void onExecute(Application application) {
    LoadManager.init(application, new MercuryLoadConfig());
  }
}
