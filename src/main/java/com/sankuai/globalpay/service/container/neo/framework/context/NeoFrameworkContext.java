/*
 * Implements PageContext for one page. It bundles the Android Context the page was built with, two
 * compatibility objects and a camera object passed in, plus a resource registry and two utility
 * objects created new for each instance. The PageContext getters return those fields directly,
 * while getActivity unwraps the stored Context on every call through findActivity. Framework-wide
 * components are not held here; getComponents reads them from NeoFramework's static accessor.
 * ActivityContextRegistry keys instances of this class by the Activity that getActivity finds.
 */
package com.sankuai.globalpay.service.container.neo.framework.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.camera.camera2.internal.l;

import com.dianping.codelog.Utils.d;
import com.meituan.android.mrn.utils.o;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.compat.BackPressHandler;
import com.sankuai.globalpay.service.container.neo.framework.compat.BaseCompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatRustBridge;
import com.sankuai.globalpay.service.container.neo.framework.container.ResourceRegistry;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerLifecycle;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerToken;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NeoFrameworkContext implements PageContext {

    @NotNull
    public final Context context;

    @NotNull
    public final ResourceRegistry container;

    @NotNull
    public final o mrnUtils;

    @NotNull
    public final d logUtils;

    @NotNull
    public final CompatContainerCallback compatibility;

    @NotNull
    public final CompatRustBridge bridgeCompat;

    @NotNull
    public final l camera;

    public NeoFrameworkContext(@NotNull Context context, @NotNull CompatContainerCallback compatibility,
            @NotNull l camera, @NotNull CompatRustBridge bridgeCompat) {
        this.context = context;
        this.compatibility = compatibility;
        this.camera = camera;
        this.mrnUtils = new o();
        // Each context gets its own ResourceRegistry instance rather than one shared between
        // pages.
        this.container = new ResourceRegistry();
        this.logUtils = new d();
        this.bridgeCompat = bridgeCompat;
    }

    @NotNull
    @Override
    public final ContainerToken getContainerToken() {
        // The compatibility callback object passed to the constructor also serves as the container
        // token, so token and callback are one instance.
        return this.compatibility;
    }

    @NotNull
    @Override
    public final ContainerLifecycle getContainerLifecycle() {
        // The Rust bridge object doubles as the container lifecycle; getContainer and
        // getBackPressHandler also read its container field.
        return this.bridgeCompat;
    }

    @NotNull
    @Override
    public final ResourceRegistry getFrameworkContainer() {
        return this.container;
    }

    @NotNull
    @Override
    public final l getCameraInternal() {
        return this.camera;
    }

    /** The container that built this context, through its Rust bridge. */
    @NotNull
    @Override
    public final BaseCompatContainer getContainer() {
        return this.bridgeCompat.container;
    }

    /** A fresh handler over the same container on each call. */
    @NotNull
    public final BackPressHandler getBackPressHandler() {
        return new BackPressHandler(this.bridgeCompat.container);
    }

    @NotNull
    public final ContextComponents getComponents() {
        // Nothing is stored per context; each call goes to NeoFramework.getContext().
        return NeoFramework.getContext();
    }

    @NotNull
    public final o getMrnUtils() {
        return this.mrnUtils;
    }

    @NotNull
    public final d getLogUtils() {
        return this.logUtils;
    }

    @NotNull
    public final Context getAppContext() {
        return this.context;
    }

    @Nullable
    @Override
    public final Activity getActivity() {
        // Recomputed on each call rather than cached. It is null when the stored context does not
        // wrap an Activity, and ActivityContextRegistry.register then stores nothing.
        return findActivity(this.context);
    }

    /** Unwraps context wrappers until an Activity is found, or returns null. */
    @Nullable
    public static Activity findActivity(Context context) {
        Activity result;
        // Example: a ContextThemeWrapper around an Activity is unwrapped once and the Activity is
        // returned. An Application is a ContextWrapper but not an Activity, so it is unwrapped to
        // its base, and the loop ends with null once it reaches a context that is neither. A null
        // argument fails both instanceof tests and also yields null.
        while (true) {
            if (context instanceof Activity) {
                result = (Activity) context;
                break;
            }
            if (!(context instanceof ContextWrapper)) {
                result = null;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return result;
    }
}
