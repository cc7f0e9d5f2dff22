/*
 * Holds two untyped arguments that are read in two ways: as a location listener and request when a
 * Loader finishes, or as an ErrorReporter and a Function0 when run as a deferred task.
 */
package com.alvotia.internal;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationRequest;
import com.sankuai.meituan.location.old.OldMTLocationManager;

import kotlin.jvm.functions.Function0;

public final class LocationLoadCallback implements DeferredTask, Loader.OnLoadCompleteListener {

	public final Object firstArg;
	public final Object secondArg;

	public LocationLoadCallback(Object item, Object subscriber) {
		firstArg = item;
		secondArg = subscriber;
	}

	@Override
	public void onLoadComplete(Loader loader, Object obj) {
		// The loader result must be an MtLocation; it is passed, with the loader, to
		// OldMTLocationManager.
		MtLocation mtLocation = (MtLocation) obj;
		OldMTLocationManager.onLocationLoaded((MTLocationListener) firstArg, (MTLocationRequest) secondArg, loader, mtLocation);
	}

	@Override
	public void run(){
		ErrorReporter.completeAttach((ErrorReporter) firstArg, (Function0) secondArg);
	}


}
