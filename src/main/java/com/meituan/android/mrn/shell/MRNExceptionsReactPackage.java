/*
 * Supplies React Native with a single native module, MRNExceptionsManagerModule, bound to the
 * owning MRNInstance and, when one can be reached, to that instance's dev support manager. It
 * registers no view managers.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MRNExceptionsReactPackage implements ReactPackage {
  public final MRNInstance host;
  public DevSupportManager devSupportManager = null;

  public MRNExceptionsReactPackage(MRNInstance instance) {
    host = instance;
  }

  @Override
  public final List<NativeModule> createNativeModules(
          ReactApplicationContext reactContext) {
    // If host is null or has no ReactInstanceManager, devSupportManager keeps its previous value
    // (null on first use), and the module is created with that value.
    if (host != null && host.getReactInstanceManager() != null) {
      devSupportManager = host.getReactInstanceManager().getDevSupportManager();
    }
    return Arrays.<NativeModule>asList(
        new MRNExceptionsManagerModule(reactContext, host, devSupportManager)
    );
  }

  @Override
  public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
