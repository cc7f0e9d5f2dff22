/*
 * Supplies DHCP details as a Collector: collect hands work to the event filter, and the static
 * lambda reads the WifiManager's DhcpInfo, pairs it with a lazily computed id and reports success
 * or failure to a callback. The same id is the collector's name.
 */
package com.alvotia.internal;

import android.net.DhcpInfo;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class DhcpInfoProvider implements Collector<DhcpInfoData> {

	/**
	 * Computed once, on the first getValue, from CachedIdSupplier; getName and every request reuse
	 * it.
	 */
	public final Lazy cachedId = LazyKt.lazy(CachedIdSupplier.INSTANCE);

	public final ConnectionManager connectionManager;

	public final EventFilter eventFilter;

	public DhcpInfoProvider(ConnectionManager connectionManager, Logger2 eventFilter) {
		this.connectionManager = connectionManager;
		this.eventFilter = eventFilter;
	}

	public final String getCachedId() {
		return (String) this.cachedId.getValue();
	}

	@Override
	public final String getName() {
		return getCachedId();
	}

	// Reads the current DHCP info (null if unavailable) and hands the result to the callback.
	public static final void requestInfo$lambda$0(Function1 responseHandler, DhcpInfoProvider dhcpInfoProvider) {
		Object result;
		try {
			String id = dhcpInfoProvider.getCachedId();
			DhcpInfoData data = null;
			// A throw while reading DhcpInfo, such as from a null manager or null info, leaves
			// data null but still reports a NamedResult.
			try {
				DhcpInfo dhcpInfo = dhcpInfoProvider.connectionManager.wifiManager.getDhcpInfo();
				data = new DhcpInfoData(dhcpInfo.ipAddress, dhcpInfo.gateway, dhcpInfo.netmask, dhcpInfo.dns1, dhcpInfo.dns2, dhcpInfo.serverAddress);
			} catch (Throwable ignored) {
			}
			result = new NamedResult(id, data);
		} catch (Throwable th) {
			result = ResultKt.createFailure(th);
		}
		responseHandler.invoke(Results.box(result));
	}

	@Override
	public final void collect(RequestContext2 request, ResponseHandler2 responseHandler) {
		this.eventFilter.execute(new com.google.android.datatransport.runtime.scheduling.persistence.k(responseHandler, this, 2));
	}
}
