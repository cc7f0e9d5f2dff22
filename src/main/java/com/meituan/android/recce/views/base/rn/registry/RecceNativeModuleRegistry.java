/*
 * A concurrent map of native modules keyed by getName(). processPackage fills it, and getModule
 * reads it back.
 */
package com.meituan.android.recce.views.base.rn.registry;

import com.facebook.react.bridge.NativeModule;
import com.meituan.android.recce.RecceInstanceManager;
import com.meituan.android.recce.context.RecceApplicationContext;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.views.base.pkg.RecceCorePackage;
import com.meituan.android.recce.views.base.pkg.ReccePackage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceNativeModuleRegistry {
    private final RecceApplicationContext mRecceApplicationContext;
    private RecceInstanceManager mRecceInstanceManager;
    /**
     * A ConcurrentHashMap rejects null keys and values, so a module whose getName() returns null
     * makes register throw.
     */
    private final Map<String, NativeModule> mModules;

    public RecceNativeModuleRegistry(RecceApplicationContext recceApplicationContext, RecceInstanceManager recceInstanceManager) {
        mModules = new ConcurrentHashMap<>();
        mRecceApplicationContext = recceApplicationContext;
        mRecceInstanceManager = recceInstanceManager;
    }

    public NativeModule getModule(String moduleName) {
        // An unknown name fails through assertNotNull, with a message that names the module.
        return Assertions.assertNotNull(mModules.get(moduleName), "Could not find module with name " + moduleName);
    }

    public void processPackage(ReccePackage reccePackage) {
        // Only a RecceCorePackage adds anything, and from it only the UIManager module; any other
        // package leaves the map unchanged.
        if (reccePackage instanceof RecceCorePackage) {
            register(((RecceCorePackage) reccePackage).getModule("UIManager", mRecceApplicationContext));
        }
    }

    public void register(NativeModule nativeModule) {
        // A module whose name is already in the map replaces the earlier one.
        mModules.put(nativeModule.getName(), nativeModule);
    }
}
