/*
 * Contract a host screen implements to supply a React Native page's launch data and views, and to
 * switch it between loading, error and reloaded states.
 */
package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.MRNRootView;

import java.util.ArrayList;

public interface MRNContainer {
    Bundle getLaunchOptions();

    ArrayList getPackages();

    String getBundleName();

    String getModuleName();

    View getContentView();

    MRNRootView getRootView();

    com.facebook.react.modules.core.b getHardwareBackHandler();

    void showErrorView();

    void showLoadingView();

    void reload();


}
