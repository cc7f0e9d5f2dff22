package com.alvotia.internal;

import android.net.RouteInfo;

import java.net.InetAddress;

/**
 * One route as LinkPropertiesMapper keeps it: destination host, gateway host (null without a
 * gateway) and interface name.
 */
public final class RouteInfoConverter implements ConverterContract {
    @Override
    public Object convert(Object source) {
        RouteInfo route = (RouteInfo) source;
        InetAddress gateway = route.getGateway();
        return new KeyValueTriple(route.getDestination().getAddress().getHostAddress(),
                gateway != null ? gateway.getHostAddress() : null, route.getInterface());
    }
}
