/*
 * Walks nested trees of Maps and Lists in two ways. The copy path rebuilds a tree with fresh
 * HashMap and ArrayList containers and passes each leaf through a callback. The merge path folds a
 * source map into a destination in place, descending wherever both sides hold a Map at the same
 * key. Request-parameter merging runs the in-place update first and then swaps in a rebuilt copy
 * of the "biz" entry.
 */
package com.sankuai.sailor.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapUtils {

    /**
     * Leaves are returned as is, so only Map and List containers are duplicated; any other mutable
     * object stays shared with the source.
     */
    public static <V> V deepCopy( final V object ) {
        return transformValues( object, new Transformer< Object >() {
            public final Object transform( final Object obj ) {
                return obj;
            }
        } );
    }

    public static boolean isNullOrEmpty( Map<?, ?> map ) {
        return map == null || map.isEmpty();
    }

    public static <K, V> void mergeDeep( @NonNull Map<K, V> existing, @Nullable Map<K, V> otherExisting ) {
        if ( isNullOrEmpty( otherExisting ) ) {
            return;
        }

        for ( Map.Entry<K, V> entry : otherExisting.entrySet() ) {
            K key = entry.getKey();
            V value = entry.getValue();

            V v = existing.get( key );
            // A null source value never overwrites. When both sides hold a Map, the merge recurses
            // instead of replacing, so keys that exist only in the destination submap survive.
            // Example: existing {a:{x:1}} with other {a:{y:2}, b:null} gives {a:{x:1,y:2}}.
            if ( value != null ) {
                if ( v instanceof Map && value instanceof Map ) {
                    mergeDeep( (Map<Object, Object>) v, (Map<Object, Object>) value );
                } else {
                    existing.put( key, value );
                }
            }
        }
    }

    public static <K, V> void updateExisting( @NonNull Map<K, V> existing, @Nullable Map<K, V> otherExisting ) {
        if ( isNullOrEmpty( otherExisting ) ) {
            return;
        }

        for ( Map.Entry<K, V> entry : otherExisting.entrySet() ) {
            K key = entry.getKey();
            V value = entry.getValue();

            if ( !existing.containsKey( key ) ) {
                continue;
            }

            V v = existing.get( key );
            // Only keys already present in existing are touched. A value is replaced only when
            // both values are non-null and of exactly the same class, so an Integer never replaces
            // a Long.
            if ( v != null && value != null ) {
                if ( v instanceof Map && value instanceof Map ) {
                    updateExisting( (Map<Object, Object>) v, (Map<Object, Object>) value );
                }
                else if ( v.getClass().equals( value.getClass() ) ){
                    existing.put( key, value );
                }
            }
        }
    }

    public static void mergeRequestParams( @Nullable Map paramMap, @NonNull Map dest ) {
        if ( isNullOrEmpty( paramMap ) ) {
            return;
        }

        updateExisting( dest, paramMap );
        Object b = paramMap.get("biz");
        if (b != null) {
            // This replaces dest's "biz" entry wholesale even though updateExisting may already
            // have merged into it, so keys found only in the old dest biz are dropped; biz is also
            // added when dest lacked it.
            dest.put("biz", deepCopy(b));
        }
    }

    public interface Transformer<T> {
        T transform( Object obj );
    }

    public static <S, T> S transformValues( S obj, Transformer<T> f ) {
        if ( obj instanceof Map ) {
            Map<Object, Object> originMap = (Map<Object, Object>) obj;
            Map<Object, Object> resultMap = new HashMap();
            for ( Map.Entry<Object, Object> e : originMap.entrySet() ) {
                Object key = e.getKey();
                Object value = e.getValue();

                resultMap.put( key, transformValues( value, f ) );
            }

            return (S) resultMap;
        }

        if ( obj instanceof List ) {
            List<Object> originList = (List<Object>) obj;
            List<Object> result = new ArrayList<>();
            for ( Object o : originList ) {
                result.add( transformValues( o, f ) );
            }

            return (S) result;
        }

        return (S) f.transform( obj );
    }
}
