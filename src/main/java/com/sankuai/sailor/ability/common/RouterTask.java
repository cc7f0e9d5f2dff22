/*
 * UI-thread startup task that initializes AppRouter and then has a static RouterRegistrar delegate
 * register interceptors, a router callback, and a new-task interceptor passed to f.c. The URI
 * routes are registered last.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.waimai.router.components.f;

public final class RouterTask extends SailorAuroraUITask {

	/**
	 * Must be set through setRouterDelegate before onExecute runs; it is dereferenced there
	 * without a null check.
	 */
	public static RouterRegistrar routerDelegate;

	public RouterTask() {
		super("router");
	}

	public static void setRouterDelegate(final RouterRegistrar delegate) {
		routerDelegate = delegate;
	}

	@Override
	public final void onExecute(final Application application) {
		// AppRouter.init comes first, before any registration through the delegate.
		AppRouter.init(application);
		this.routerDelegate.registerInterceptors();
		this.routerDelegate.registerRouterCallback();
		f.c(this.routerDelegate.createNewTaskInterceptor());
		this.routerDelegate.registerUriRoutes();
	}

}
