package com.meituan.android.internationalBase.neo.protocol.services;

/**
 * The neo network service, as the service manager hands it out; bridges and plugins call the
 * requests of its implementation.
 */
public interface NetworkService {
}
