/*
 * Handle to one feature, identified by its index within a render source, whose properties and
 * geometry are written to the native engine using the source's id. Each property setter also
 * mirrors the value into a local map, so getProperty and hasOriginalRank are answered from Java
 * without asking the engine. When engine or source is null, writes are skipped and the local map
 * is left unchanged as well.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.meituan.mtmap.rendersdk.SdkExceptionHandler;
import com.sankuai.meituan.mapsdk.core.render.RenderEngine;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class RenderFeature {

    public final RenderEngine engine;

    public final RenderSource source;

    public final int index;

    public final HashMap<String, Object> properties;

    public RenderFeature(RenderEngine engine, RenderSource source, int index) {
        this.engine = engine;
        this.source = source;
        this.index = index;
        this.properties = new HashMap<>();
    }

    /**
     * Builds a 20-character id by drawing each character uniformly from the 62 letters and digits.
     * On any exception it reports through the SDK handler and returns an empty string.
     */
    public static String randomId() {
        try {
            Random random = new Random();
            String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            StringBuffer flag = new StringBuffer();
            for (int j = 0; j < 20; j++) {
                flag.append(sources.charAt(random.nextInt(sources.length())));
            }
            return flag.toString();
        } catch (Exception e) {
            SdkExceptionHandler.handleException(e);
            return "";
        }
    }

    public final void setFloatProperty(String propertyKey, float value) {
        if (null != engine && null != source) {
            engine.addFeatureProperty(source.sourceId, index, propertyKey, value);
            // The local copy is stored only after the engine call, so the map holds only values
            // that were sent.
            properties.put(propertyKey, value);
        }
    }

    public final void setStringProperty(String propertyKey, String value) {
        if (null != engine && null != source) {
            engine.addFeatureProperty(source.sourceId, index, propertyKey, value);
            properties.put(propertyKey, value);
        }
    }
    
    public final void setBooleanProperty(String propertyKey, boolean value) {
        if (null != engine && null != source) {
            engine.addFeatureProperty(source.sourceId, index, propertyKey, value);
            properties.put(propertyKey, value);
        }
    }

    public final void setDoubleArrayProperty(String propertyKey, double[] value) {
        if (null != engine && null != source) {
            engine.addFeatureProperty(source.sourceId, index, propertyKey, value);
            properties.put(propertyKey, value);
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter what getProperty sees without
     * reaching the engine.
     */
    public final HashMap<String, Object> getProperties() {
        return this.properties;
    }

    public final Object getProperty(String propertyKey) {
        return this.properties.get(propertyKey);
    }

    public final boolean hasOriginalRank() {
        return this.properties.containsKey("originalRank");
    }

    public final void setPointGeometry(LatLng position) {
        // Positions that fail isValidLatLng are dropped silently; the line and polygon setters
        // have no such check.
        if (null != engine && null != source && CommonUtils.isValidLatLng(position)) {
            engine.setFeatureGeometry(source.sourceId, index, FeatureType.Point, position);
        }
    }

    public final void setLineGeometry(List<LatLng> position) {
        if (null != engine && null != source) {
            engine.setFeatureGeometry(source.sourceId, index, FeatureType.Line, position);
        }
    }

    public final void setPolygonGeometry(ArrayList<ArrayList<LatLng>> positions) {
        if (null != engine && null != source) {
            engine.setFeatureMultiGeometry(source.sourceId, index, FeatureType.Polygon, positions);
        }
    }
    
    /**
     * Dispatches each entry to the typed setter by its runtime type. Null values and other types,
     * such as Integer or Double, are skipped, so a key given 1.0 as a Double is not set.
     */
    public final void setProperties(HashMap<String, Object> properties) {
        if (null == properties) {
            return;
        }
        Set<String> keys = properties.keySet();
        // Walks a snapshot of the keys rather than the live key set, which matters when the
        // argument is this feature's own properties map, since the setters write into it.
        List<String> keysCopy = new ArrayList<>(keys);
        for (String key : keysCopy) {
            Object value = properties.get(key);
            if (null == value) {
                continue;
            }
            if (value instanceof Boolean) {
                this.setBooleanProperty(key, (Boolean) value);
            } else if (value instanceof Float) {
                this.setFloatProperty(key, (Float) value);
            } else if (value instanceof String) {
                this.setStringProperty(key, (String) value);
            } else if (value instanceof double[]) {
                this.setDoubleArrayProperty(key, (double[]) value);
            }
        }
    }

}
