/*
 * Asynchronously initializes the upgrade manager with UpgradeConfig, passing the application's
 * base context rather than the application itself.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.upgrade.UpgradeManager;

public final class UpgradeTask extends SailorAuroraAsyncTask {

  public UpgradeTask() {
    super("DDupdateTask");
  }

  @Override
  public void execute(Application application) {
    UpgradeManager.getInstance().init(application.getBaseContext(), new UpgradeConfig());
  }

  @Override
  public boolean isAnchors() {
    return true;
  }
}
