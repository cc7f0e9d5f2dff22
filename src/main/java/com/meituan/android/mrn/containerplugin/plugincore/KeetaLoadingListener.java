/*
 * Keeps one untyped owner object that each method casts to the type it needs. b stores the
 * incoming resource into the gifDrawable field of an owning KeetaDesignLoadingIPView, and a logs
 * the exception through TunnelLogger. The router accessors read owner as an MRNRouter, and
 * getGraySwitchName reads it as an MsiApiGray. Callers must set owner to the type the called
 * method expects, or that method throws ClassCastException.
 */
package com.meituan.android.mrn.containerplugin.plugincore;

import android.app.Activity;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.target.l;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.router.MRNRouter;
import com.meituan.msi.annotations.MsiApiGray;
import com.sankuai.sailor.keetadesign.view.KeetaDesignLoadingIPView;

import java.lang.ref.WeakReference;

public class KeetaLoadingListener implements c {
    public Object owner;

    public KeetaLoadingListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(
            Exception e,
            Object model,
            l target, boolean flag) {
        TunnelLogger.logThrowableFormatted(n0.a(e, new StringBuilder("KeetaDesignLoadingIPView ")), e);
        return false;
    }

    /**
     * Casts owner to KeetaDesignLoadingIPView and resource to the b type from Glide's gif package;
     * a mismatch in either cast throws ClassCastException.
     */
    @Override
    public boolean b(
            Object resource,
            Object model, l target,
            boolean firstFlag, boolean secondFlag) {
        ((KeetaDesignLoadingIPView) owner).gifDrawable = (com.bumptech.glide.load.resource.gif.b) resource;
        return false;
    }

    public void watchActivity(Activity owner) {
        WeakReference<Activity> owner1 = new WeakReference<>(owner);

    }

    public void watchContainer(MRNContainer owner) {
        WeakReference<MRNContainer> owner1 = new WeakReference<>(owner);
    }



    /**
     * Overwrites any owner set by the constructor, so b and getGraySwitchName then see a router.
     */
    public void setRouter(MRNRouter router) {
        this.owner = router;
    }

    /**
     * Returns null when owner is null.
     */
    public MRNRouter getRouter() {
        return (MRNRouter) owner;
    }

    /**
     * A null owner gives NullPointerException.
     */
    public String getGraySwitchName(){
        return ((MsiApiGray) owner).graySwitchName();
    }

    public KeetaLoadingListener() {
    }

}
