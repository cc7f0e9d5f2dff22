/*
 * Adds URI parameters to a target HashMap, keeping the first value per key, or runs the target as
 * a DeferredJob.
 */
package com.alvotia.internal;

import com.sankuai.globalpay.service.util.uri.UriHelper;

import java.util.HashMap;

public final class HeaderMapCollector implements DeferredTask, UriHelper.ParamCallback {

	public final Object target;

	public HeaderMapCollector(Object target) {
		this.target = target;
	}

	@Override
	public void putIfAbsentNonNull(String str, String str2) {
		HashMap map = (HashMap) this.target;
		// Skips the text "null" in any case, e.g. "NULL". A real Java null value still passes,
		// since equalsIgnoreCase(null) is false.
		if (!map.containsKey(str) && !"null".equalsIgnoreCase(str2)) {
			map.put(str, str2);
		}
	}

	@Override
	public void run() {
		DeferredJob.execute((DeferredJob) target);
	}
}
