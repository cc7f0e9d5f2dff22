package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.sailor.oversea.im.cb_im.plugin.outer.CbPhotoWrapperOuterPlugin;

/**
 * Photos quick action whose label comes from localized text supplied by the caller.
 */
public final class PhotosAppPlugin extends CbPhotoWrapperOuterPlugin {

    public final String pluginText;

    public PhotosAppPlugin(Context context, String text) {
        super(context);
        this.pluginText = text;
    }

    @Override
    public final String getPluginName() {
        // A null or empty text, for example a missed i18n lookup, falls back to the base plugin
        // name.
        if (!TextUtils.isEmpty(pluginText)) {
            return pluginText;
        }
        return super.getPluginName();
    }
}
