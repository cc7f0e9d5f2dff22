/*
 * Holds one parsed layout element: its tag name, data key and a map of raw string attributes, plus
 * a per-key cache of Placeholder objects built from those strings. putAttribute and setAttributes
 * write both maps together, while getAttributeObject fills the cache lazily for attributes stored
 * another way, such as through copyFrom. The report and module getters are plain lookups of fixed
 * attribute keys, and getStyle and getScrollTransform parse semicolon-separated key:value lists.
 * copy clones any subclass reflectively, so subclasses need an accessible no-argument constructor.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ElementModel {
    public String tagName;
    /**
     * Raw attribute strings by key. As a ConcurrentHashMap it rejects null keys and values, so
     * values must be non-null strings and lookups need a non-null key.
     */
    public final ConcurrentHashMap attributes = new ConcurrentHashMap();
    /**
     * Placeholder per attribute key, derived from attributes. putAttribute keeps it in step and
     * setAttributes clears it.
     */
    public final ConcurrentHashMap styleCache = new ConcurrentHashMap();
    public String dataKey;
    public String label;
    public HashMap extraMap;

    /**
     * Copies the tag name, data key and attributes only. label, extraMap and styleCache are not
     * copied, and getAttributeObject rebuilds cache entries lazily.
     */
    public <T extends ElementModel> void copyFrom(T other) {
        tagName = other.tagName;
        dataKey = other.dataKey;
        ConcurrentHashMap otherAttrs = other.attributes;
        // Clearing first makes the result an exact copy of the source's attributes rather than a
        // merge.
        attributes.clear();
        attributes.putAll(otherAttrs);
    }

    /**
     * Creates a new instance of the runtime class of other through its no-argument constructor,
     * then lets that class's copyFrom fill it, so overrides such as deep copies of child models
     * take effect. Null input, or a class that cannot be instantiated, yields null after logging.
     */
    public static <T extends ElementModel> T copy(T other) {
        if (other == null) return null;
        try {
            T model = (T) other.getClass().newInstance();
            model.copyFrom(other);
            return model;
        } catch (IllegalAccessException e) {
            Logger2.error("copyIllegalAccessException", e);
            return null;
        } catch (InstantiationException e) {
            Logger2.error("copyInstantiationException", e);
            return null;
        }
    }

    /**
     * Parses "key:value" pairs separated by semicolons into Placeholders keyed by trimmed names.
     * Example: " color: red ;width:10;a:;b:c:d" gives color→"red", width→"10" and b→"c:d". The
     * split is at the first colon, and an item with no colon or a colon as its last character is
     * dropped. Empty input returns null.
     */
    public static HashMap parseAttributeMap(String value) {
        HashMap result = null;
        if (TextUtils.isEmpty(value)) return result;
        String[] items = value.split(";");
        // Splitting a string made only of semicolons yields no items, so such input also returns
        // null rather than an empty map.
        if (items.length > 0) {
            result = new HashMap(items.length);

            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    int index = item.indexOf(":");
                    int length = item.length();
                    if (index > -1 && index < length - 1) {
                        String itemKey = item.substring(0, index).trim();
                        String itemValue = item.substring(index + 1, length).trim();
                        result.put(itemKey, new Placeholder(itemValue));
                    }
                }
            }
        }

        return result;
    }

    public final String getTagName() {
        return tagName;
    }

    public final String getDataKey() {
        return dataKey;
    }

    public final String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    /**
     * Returns the cached Placeholder, or builds and caches one from the raw string. A missing
     * attribute is not cached, so it returns null and is looked up again on every call.
     */
    public final Placeholder getAttributeObject(String key) {
        Placeholder attrObj = (Placeholder) styleCache.get(key);
        if (attrObj == null) {
            String attr = getAttribute(key);
            if (attr != null) {
                attrObj = new Placeholder(attr);
                styleCache.put(key, attrObj);
            }
        }

        return attrObj;
    }

    public final boolean hasAttribute(String key) {
        return attributes.containsKey(key);
    }

    /**
     * True when any of the three click keys is present, whatever its value, even an empty string.
     */
    public final boolean hasClickAction() {
        return attributes.containsKey("click-url") || attributes.containsKey("onClick") ||
                attributes.containsKey("click-to-modify");
    }

    /**
     * Writes the raw string and a fresh Placeholder together, so getAttributeObject never returns
     * one built from an older value.
     */
    public final void putAttribute(String key, String value) {
        attributes.put(key, value);
        Placeholder attrObj = new Placeholder(value);
        styleCache.put(key, attrObj);
    }

    /**
     * Replaces every attribute with the map's entries. Keys and values must be Strings or the
     * casts fail, and putAttribute rebuilds the cache entry for each key.
     */
    public final void setAttributes(HashMap map) {
        attributes.clear();
        styleCache.clear();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry kvp = (Map.Entry) iterator.next();
            putAttribute((String) kvp.getKey(), (String) kvp.getValue());
        }
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public final void setDataKey(String key) {
        this.dataKey = key;
    }

    /**
     * Iterates the live map. ConcurrentHashMap iterators are weakly consistent, so concurrent puts
     * don't throw but may or may not be seen.
     */
    public final Iterator<Map.Entry<String, String>> attributeEntries() {
        return attributes.entrySet().iterator();
    }

    public final String getAlt() {
        return this.getAttribute("alt");
    }

    public final String getSeeMgeReport() {
        return this.getAttribute("see-mge-report");
    }

    public final String getSeeAdReport() {
        return this.getAttribute("see-ad-report");
    }

    public final String getSeeExposureReport() {
        return this.getAttribute("see-exposure-report");
    }

    public final String getClickGReport() {
        return this.getAttribute("click-g-report");
    }

    public final String getClickMgeReport() {
        return this.getAttribute("click-mge-report");
    }

    public final String getClickAdReport() {
        return this.getAttribute("click-ad-report");
    }

    public final String getClickCustomTrace() {
        return this.getAttribute("click-custom-trace");
    }

    public final String getClickBaReport() {
        return this.getAttribute("click-ba-report");
    }

    /**
     * Parses the name of the cached style Placeholder with parseAttributeMap and returns null when
     * the attribute is absent or empty. A new map is built on each call.
     */
    public final HashMap getStyle() {
        Placeholder attrObj = this.getAttributeObject("style");
        if (attrObj != null) {
            String attr = attrObj.name;
            if (!TextUtils.isEmpty(attr)) {
                return parseAttributeMap(attr);
            }
        }

        return null;
    }


    /**
     * Same parsing as getStyle, applied to the scroll-transform attribute.
     */
    public final HashMap getScrollTransform() {
        Placeholder attrObj = this.getAttributeObject("scroll-transform");
        if (attrObj != null) {
            String attr = attrObj.name;
            if (!TextUtils.isEmpty(attr)) {
                return parseAttributeMap(attr);
            }
        }

        return null;
    }


    public final String getSeeCustomTrace() {
        return this.getAttribute("see-custom-trace");
    }

    public final String getSeeBaReport() {
        return this.getAttribute("see-ba-report");
    }

    public final String getLoadMgeReport() {
        return this.getAttribute("load-mge-report");
    }

    public final String getLoadMge2Report() {
        return this.getAttribute("load-mge2-report");
    }

    public final String getSeeMge2Report() {
        return this.getAttribute("see-mge2-report");
    }

    public final String getClickMge2Report() {
        return this.getAttribute("click-mge2-report");
    }

    public final String getLoadMge4Report() {
        return this.getAttribute("load-mge4-report");
    }

    public final String getSeeMge4Report() {
        return this.getAttribute("see-mge4-report");
    }

    public final String getClickMge4Report() {
        return this.getAttribute("click-mge4-report");
    }

    public final String getLoadAdReport() {
        return this.getAttribute("load-ad-report");
    }

    public final String getLoadCustomTrace() {
        return this.getAttribute("load-custom-trace");
    }

    public final String getModuleView() {
        return this.getAttribute("moduleView");
    }

    public final String getModuleCustomClick() {
        return this.getAttribute("moduleCustomClick");
    }

    public final String getModuleCustomView() {
        return this.getAttribute("moduleCustomView");
    }

    public final String getModuleCustomClickTag() {
        return this.getAttribute("moduleCustomClickTag");
    }

    public final String getModuleClick() {
        return this.getAttribute("moduleClick");
    }

    public final String getModuleAdView() {
        return this.getAttribute("moduleAdView");
    }

    public final String getModuleAdClick() {
        return this.getAttribute("moduleAdClick");
    }

    public final String getModuleClickTag() {
        return this.getAttribute("moduleClickTag");
    }

    public final String getClickTagReport() {
        return this.getAttribute("click-tag-report");
    }

    public final String getLoadTagReport() {
        return this.getAttribute("load-tag-report");
    }

    public final String getSeeTagReport() {
        return this.getAttribute("see-tag-report");
    }

    public final String getSdkVersion() {
        return this.getAttribute("sdkversion");
    }

    public final String getSeeScreenExposureReport() {
        return this.getAttribute("see-screen-exposure-report");
    }

    /**
     * Adds hashCode so separate instances with equal attributes can be told apart in logs.
     */
    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "{hash=" + this.hashCode() + ", tagName=" + this.tagName + ", attributes=" + this.attributes + "}";
    }

}
