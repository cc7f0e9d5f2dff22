package com.sankuai.titans.protocol.services;

/**
 * The services the host lends the web container.
 */
public interface IServiceManager {
    ICookieService getCookieService();

    IStatisticsService getStatisticsService();
}
