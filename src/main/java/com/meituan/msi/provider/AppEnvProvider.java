/*
 * Supplies the host app's channel, codes, IDs and debug flag to MSI.
 */
package com.meituan.msi.provider;

public interface AppEnvProvider {

    String getChannel();

    String getAppCode();

    String getAppID();

    String getUserId();
		
    String getUUID();

    boolean isDebugMode();
}
