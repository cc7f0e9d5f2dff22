/*
 * Supplies the GundamBundle type that the serializer passes to Gson when parsing.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import com.google.gson.reflect.TypeToken;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;

class GundamBundleTypeToken extends TypeToken<GundamBundle> {
    public GundamBundleTypeToken() {
    }
}
