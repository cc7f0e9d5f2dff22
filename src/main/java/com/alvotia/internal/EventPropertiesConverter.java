/*
 * Converts EventProperties into a map whose values are all strings.
 */
package com.alvotia.internal;

import com.alvotia.EventProperties;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventPropertiesConverter implements ConverterContract {
    @Override
    public Object convert(Object source) {
        EventProperties props =  (EventProperties) source;
        Map simpleMap = props.toMap();

        // The initial capacity comes from e0.e applied to the source size. LinkedHashMap keeps the
        // source's iteration order, and each value is stored as its toString, so a null value
        // throws NullPointerException.
        Map resultMap = new LinkedHashMap(kotlin.collections.e0.e(simpleMap.size()));
        Iterator iterator = simpleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            resultMap.put(entry.getKey(), entry.getValue().toString());
        }

        return resultMap;
    }
}
