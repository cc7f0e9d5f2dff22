/*
 * A contract the host implements. ProviderHub fetches it from the factory's newSystemInfoProvider
 * on every call. The whitelist and key collections are raw types, so their element types are
 * unchecked.
 */
package com.sankuai.sailor.infra.provider.interfaces;

import android.app.Activity;
import android.content.Context;

import com.sankuai.sailor.infra.contianer.knb.impl.UserInfoBridge;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The host's device and page state; ProviderHub.getDeviceInfoProvider returns it.
 */
public interface DeviceInfoProvider {
    Activity getCurrentActivity();

    String getCurrentPageName();

    UserInfoBridge createUserInfoBridge(Context context);

    HashSet getKeyWhitelist();

    ArrayList getAppKeys();
}
