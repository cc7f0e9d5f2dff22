/*
 * Gives page code access to its container: the resource registry, token, lifecycle, activity and
 * compat container, plus the l value from getCameraInternal. Only accessors are declared;
 * implementations decide what each returns.
 */
package com.sankuai.globalpay.service.container.neo.protocol.context;

import android.app.Activity;

import androidx.camera.camera2.internal.l;

import com.sankuai.globalpay.service.container.neo.framework.compat.BaseCompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.container.ResourceRegistry;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerLifecycle;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerToken;

public interface PageContext {

    ResourceRegistry getFrameworkContainer();

    ContainerToken getContainerToken();

    ContainerLifecycle getContainerLifecycle();

    l getCameraInternal();

    Activity getActivity();

    BaseCompatContainer getContainer();
}
