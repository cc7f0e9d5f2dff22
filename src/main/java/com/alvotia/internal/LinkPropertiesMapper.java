/*
 * Converts platform link properties into a flat data model of plain strings, lists and nullable
 * fields. Fields that only newer API levels provide are read behind version checks and left null
 * on older devices. Address objects are turned into host strings, and the HTTP proxy and each
 * route are packed into small holder objects.
 */
package com.alvotia.internal;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.ProxyInfo;
import android.net.RouteInfo;
import android.net.Uri;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;

import kotlin.collections.m;

public final class LinkPropertiesMapper implements ConverterContract<LinkProperties, DataModel> {
    public final ProxyInfoConverter ipMapper = new ProxyInfoConverter();
    public final RouteInfoConverter routeMapper = new RouteInfoConverter();

    @Override
    public final DataModel convert(LinkProperties linkProperties) {
        String privateDnsServerName;
        Boolean privateDnsActive;
        Inet4Address inet4Address;
        InetAddress nat64Address;
        Boolean wakeOnLanSupported;
        NestedConfig proxyConfig;
        SdkVersion sdkVersion = SdkVersion.INSTANCE;
        // Private DNS name and state exist only from API 28; below that both fields stay null.
        if (SdkVersion.isAtLeast(sdkVersion, 28, 0, 2)) {
            privateDnsServerName = linkProperties.getPrivateDnsServerName();
            privateDnsActive = linkProperties.isPrivateDnsActive();
        } else {
            privateDnsActive = null;
            privateDnsServerName = null;
        }
        // MTU is read only from API 29, otherwise null.
        Integer mtu = SdkVersion.isAtLeast(sdkVersion, 29, 0, 2) ? Integer.valueOf(linkProperties.getMtu()) : null;
        // DHCP server, NAT64 prefix and wake-on-LAN support exist only from API 30; below that all
        // three stay null.
        if (SdkVersion.isAtLeast(sdkVersion, 30, 0, 2)) {
            inet4Address = linkProperties.getDhcpServerAddress();
            IpPrefix nat64Prefix = linkProperties.getNat64Prefix();
            InetAddress address = nat64Prefix != null ? nat64Prefix.getAddress() : null;
            wakeOnLanSupported = linkProperties.isWakeOnLanSupported();
            nat64Address = address;
        } else {
            nat64Address = null;
            wakeOnLanSupported = null;
            inet4Address = null;
        }
        String dhcpServerHost = inet4Address != null ? inet4Address.getHostAddress() : null;
        Iterable<InetAddress> dnsServers = linkProperties.getDnsServers();
        ArrayList arrayList = new ArrayList();
        // DNS servers become textual addresses, and any server whose host address is null is left
        // out.
        for (InetAddress dnsServer : dnsServers) {
            String dnsHost = dnsServer.getHostAddress();
            if (dnsHost != null) {
                arrayList.add(dnsHost);
            }
        }
        String domains = linkProperties.getDomains();
        ProxyInfo httpProxy = linkProperties.getHttpProxy();
        if (httpProxy != null) {
            String[] exclusionList = httpProxy.getExclusionList();
            Object exclusions = exclusionList != null ? m.P0(exclusionList) : null;
            String host = httpProxy.getHost();
            Uri pacFileUrl = httpProxy.getPacFileUrl();
            // Only the PAC file URL's host is kept, not its full URL; the exclusion list is null
            // when the proxy has none.
            proxyConfig = new NestedConfig(exclusionList != null ? m.P0(exclusionList) : null, host, pacFileUrl != null ? pacFileUrl.getHost() : null, httpProxy.getPort());
        } else {
            proxyConfig = null;
        }
        String interfaceName = linkProperties.getInterfaceName();
        Iterable<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        ArrayList arrayList2 = new ArrayList();
        // Link addresses become textual addresses, and null host strings are skipped in the same
        // way as DNS servers.
        for (LinkAddress linkAddress : linkAddresses) {
            String linkHost = linkAddress.getAddress().getHostAddress();
            if (linkHost != null) {
                arrayList2.add(linkHost);
            }
        }
        String nat64Host = nat64Address != null ? nat64Address.getHostAddress() : null;
        Iterable<RouteInfo> routes = linkProperties.getRoutes();
        ArrayList arrayList3 = new ArrayList();
        // Every route is kept, unfiltered, as destination address, gateway address or null when
        // there is no gateway, and interface name.
        for (RouteInfo routeInfo : routes) {
            String destinationHost = routeInfo.getDestination().getAddress().getHostAddress();
            InetAddress gateway = routeInfo.getGateway();
            arrayList3.add(new KeyValueTriple(destinationHost, gateway != null ? gateway.getHostAddress() : null, routeInfo.getInterface()));
        }
        // The model's constructor takes the collected values in its own argument order, which
        // differs from the order in which they were read above.
        return new DataModel(dhcpServerHost, arrayList, domains, proxyConfig, interfaceName, arrayList2, mtu, nat64Host, privateDnsServerName, arrayList3, privateDnsActive, wakeOnLanSupported);
    }
}
