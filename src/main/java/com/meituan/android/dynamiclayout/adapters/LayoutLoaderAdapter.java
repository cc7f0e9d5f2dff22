/*
 * Serves layout template bytes to LayoutFileManager through one loader picked at construction.
 * ResourceTemplateLoader is used when TemplateResourceManager has unzip enabled, and
 * LocalFirstLayoutLoader otherwise. Error text and codes come from that loader, with "UN_KNOW" as
 * the fallback for a null loader, and release resets it.
 */
package com.meituan.android.dynamiclayout.adapters;

import com.meituan.android.dynamiclayout.adapters.loader.LocalFirstLayoutLoader;
import com.meituan.android.dynamiclayout.adapters.loader.ResourceTemplateLoader;
import com.meituan.android.dynamiclayout.adapters.loader.RetrofitLayoutLoader;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;

public final class LayoutLoaderAdapter implements LayoutFileManager.LayoutCallback {

    public final RetrofitLayoutLoader loader;

    public LayoutLoaderAdapter() {
        // The choice is made once per adapter, so a later change to the unzip setting does not
        // affect this instance.
        boolean isResourceTemplate = TemplateResourceManager.getInstance().isUnzipEnabled();
        if (!isResourceTemplate) {
            loader = new LocalFirstLayoutLoader();
        } else {
            //走zip模式查找
            loader = new ResourceTemplateLoader();
        }

    }

    @Override
    public byte[] getBytes(final DynamicData data) {
        return loader.getBytes(data);
    }

    @Override
    public String error() {
        if (loader != null) {
            return loader.error();
        } else {
            return "UN_KNOW";
        }
    }

    /**
     * Returns the loader's error code rather than a class name; ResourceTemplateLoader answers
     * with its own code once it has recorded one.
     */
    public String getLoaderName() {
        if (loader != null) {
            return loader.getErrorCode();
        } else {
            return "UN_KNOW";
        }
    }

    public void release() {
        if (loader != null) {
            loader.reset();
        }
    }

}
