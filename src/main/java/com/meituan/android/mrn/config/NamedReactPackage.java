package com.meituan.android.mrn.config;

import com.facebook.react.ReactPackage;

/**
 * A business's React package that carries a name, so that the registry can add it only to the
 * pages whose lab keys name it.
 */
public interface NamedReactPackage extends ReactPackage {

    String getName();
}
