/*
 * Holds the remotely delivered storage strategy as a single JSON object and answers the base
 * class's strategy queries from it, falling back to the base defaults when a key is absent.
 * loadStrategy applies the value cached by Horn and then registers for updates; applyStrategy
 * swaps in strategyConfig under the instance lock and rebuilds the derived state. Typed reads go
 * through opt and optStrategy, which choose the JSON accessor from the runtime type of the default
 * value. Business LRU rules, predownload whitelists and boolean flags are also saved in the
 * mtplatform_cipsMetrics StorageCenter, so later reads can fall back to the last saved copy. init
 * must run before loadStrategy, or the cached value is not applied and nothing is saved.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CIPSStrategyController extends StrategyConfig.DefaultStrategyConfig {
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static CIPSStrategyController instance;
    public Context context;
    /**
     * Null until the first applyStrategy; until then every opt read returns its default, and
     * getCustomPolicies and getStrategies return null.
     */
    public JSONObject strategyConfig;
    /**
     * Policies built by loadBusinessLruConfigs and returned as-is by later getPolicies calls,
     * until applyStrategy forces a rebuild.
     */
    public Map< String, StrategyConfig.CleanPolicy > lruConfigs;
    /**
     * Set to an empty map by applyStrategy when no predownload whitelist can be read from the live
     * config or from the saved copy.
     */
    public Map< String, StrategyConfig.PathSet > whiteListConfigs;
    public final static Object LOCK = new Object();

    public static synchronized CIPSStrategyController getInstance() {
        if ( instance == null ) {
            instance = new CIPSStrategyController();
        }
        return instance;
    }

    /**
     * A null application or context leaves context unset, which turns off saving to StorageCenter
     * and the cached-config step of loadStrategy.
     */
    public final void init( Application application ) {
        if ( application == null || application.getApplicationContext() == null ) {
            return;
        }
        context = application.getApplicationContext();
    }

    /**
     * Reads key as a JSON object and converts each entry with the type of defaultValue. For
     * example, with defaultValue 1 and {"a":3,"b":"x"} the result is {a=3, b=1}. Returns
     * defaultMap when the key is missing, is not an object, or is empty.
     */
    public final synchronized Map optMap( Object defaultValue, String key, Map defaultMap ) {
        Object object = opt( new JSONObject(), key );
        JSONObject objects = ( JSONObject ) object;
        if ( objects.length() == 0 ) {
            return defaultMap;
        }
        return optAll( objects, defaultValue );
    }

    /**
     * Chooses the org.json accessor from the runtime type of def, so the type of def also fixes
     * the type of the result. A null config returns def, and an unsupported def type throws
     * CIPRuntimeException with code 1.
     */
    public static Object optStrategy( String key, Object def, JSONObject config ) {
        if ( config == null ) {
            return def;
        }
        XLog.d( CIPSStrategyController.class.getSimpleName(), "optStrategy key:", key, "，value:", config.opt( key ) );
        try {
            if ( def instanceof Boolean ) {
                return config.optBoolean( key, ( Boolean ) def );
            } else if ( def instanceof Integer ) {
                return config.optInt( key, ( Integer ) def );
            } else if ( def instanceof Long ) {
                return config.optLong( key, ( Long ) def );
            } else if ( def instanceof Double ) {
                return config.optDouble( key, ( Double ) def );
            } else if ( def instanceof String ) {
                return config.optString( key, ( String ) def );
            } else if ( def instanceof JSONObject ) {
                JSONObject object = config.optJSONObject( key );
                return object != null ? object : def;
            } else if ( def instanceof JSONArray ) {
                JSONArray array = config.optJSONArray( key );
                return array != null ? array : def;
            } else if ( def instanceof String[] ) {
                JSONArray array = config.optJSONArray( key );
                if ( array != null && array.length() != 0 ) {
                    String[] result = new String[ array.length() ];
                    for ( int i = 0; i < result.length; i++ ) {
                        result[ i ] = array.optString( i );
                    }
                    return result;
                }
                return def;
            } else {
                throw new CIPRuntimeException( "key:" + key + " def:" + def, ( short ) 1 );
            }
        } catch ( Throwable throwable ) {
            if ( CipsGlobals.enabled ) {
                throw throwable;
            } else {
                return def;
            }
        }
    }

    /**
     * Every key shares the same default, so all values come back as one type, and a value of a
     * different type is replaced by defaultValue.
     */
    public static HashMap optAll( JSONObject jsonObject, Object defaultValue ) {
        HashMap< String, Object > map = new HashMap<>();
        Iterator< String > keys = jsonObject.keys();
        while ( keys.hasNext() ) {
            String key = keys.next();
            map.put( key, optStrategy( key, defaultValue, jsonObject ) );
        }
        return map;
    }

    /**
     * Synchronized on the instance, like applyStrategy, so a read sees either the old
     * strategyConfig or the new one, never a switch halfway through.
     */
    public final synchronized Object opt( Object defaultValue, String key ) {
        return optStrategy( key, defaultValue, strategyConfig );
    }

    @Override
    public final Map< String, StrategyConfig.CleanPolicy > getCustomPolicies() {
        synchronized ( this ) {
            if ( strategyConfig == null ) {
                return null;
            }
            JSONObject jsonObject = strategyConfig.optJSONObject( "dioLRUConfig" );
            if ( jsonObject == null ) {
                return null;
            }
            HashMap< String, StrategyConfig.CleanPolicy > result = new HashMap<>();
            Iterator< String > keys = jsonObject.keys();
            while ( keys.hasNext() ) {
                String key = keys.next();
                result.put( key, parseLruConfig( jsonObject.optJSONObject( key ) ) );
            }
            return result;
        }
    }

    @Override
    public final List< String > getExcludedPaths() {
        List< String > list = super.getExcludedPaths();
        JSONArray jArray = ( JSONArray ) opt( new JSONArray(), "zombieFiles" );
        int length = jArray.length();
        if ( length > 0 ) {
            List< String > zombieFiles = new ArrayList<>( length );
            for ( int i = 0; i < length; i++ ) {
                zombieFiles.add( jArray.optString( i, "" ) );
            }
            list = zombieFiles;
        }
        return list;
    }

    public static HashMap parseWhiteListMap( Map map ) {
        //noinspection unchecked
        HashMap< String, StrategyConfig.PathSet > result = new HashMap( map.size() );
        Set< Map.Entry< String, JSONObject > > entries = map.entrySet();
        for ( Map.Entry< String, JSONObject > entry : entries ) {
            JSONObject config = entry.getValue();
            StrategyConfig.PathSet pathSet = new StrategyConfig.PathSet();
            // these two values are read but not stored
            optStrategy( "enable", false, config );
            optStrategy( "duration", -1, config );
            // white_list defaults to an empty array, so an entry without it still gets an empty
            // PathSet.
            pathSet.addPaths( ( String[] ) optStrategy( "white_list", new String[]{}, config ) );
            result.put( entry.getKey(), pathSet );
        }
        return result;
    }

    /**
     * Expects every value in map to be a JSONObject; each key maps to the policy parsed from its
     * value.
     */
    public final synchronized HashMap< String, StrategyConfig.CleanPolicy > parseLruConfigs( Map map ) {
        //noinspection unchecked
        HashMap< String, StrategyConfig.CleanPolicy > result = new HashMap<>( map.size() );
        Set< Map.Entry< String, JSONObject > > entries = map.entrySet();
        for ( Map.Entry< String, JSONObject > entry : entries ) {
            JSONObject config = entry.getValue();
            result.put( entry.getKey(), parseLruConfig( config ) );
        }
        return result;
    }

    /**
     * The top-level whitelist is shared by all five tiers and is also passed to the policy on its
     * own. For example, a top-level ["a"] and an lf whitelist of ["b"] give the lf tier [a, b],
     * while the policy's own list stays [a]. A missing tier becomes null, and enable defaults to
     * true.
     */
    public static StrategyConfig.CleanPolicy parseLruConfig( JSONObject config ) {
        if ( config == null ) {
            return null;
        }
        String[] whitelist = ( String[] ) optStrategy( "whitelist", new String[]{}, config );
        return new StrategyConfig.CleanPolicy( ( Boolean ) optStrategy( "enable", true, config ),
            parseLruConfigWithWhitelist( config.optJSONObject( "lfls" ), whitelist ),
            parseLruConfigWithWhitelist( config.optJSONObject( "normal" ), whitelist ),
            parseLruConfigWithWhitelist( config.optJSONObject( "lf" ), whitelist ),
            parseLruConfigWithWhitelist( config.optJSONObject( "mf" ), whitelist ),
            parseLruConfigWithWhitelist( config.optJSONObject( "hf" ), whitelist ), Arrays.asList( whitelist ) );
    }

    /**
     * The tier's own entries are appended after the shared ones without removing duplicates, so a
     * shared [a] and a tier [a, b] give [a, a, b]. maxSize and duration default to 0, and strategy
     * defaults to an empty string.
     */
    public static CIPSStrategy.LRUConfig parseLruConfigWithWhitelist( JSONObject jsonObject, String[] whitelist ) {
        if ( jsonObject == null ) {
            return null;
        }
        String[] configWhitelist = ( String[] ) optStrategy( "whitelist", new String[]{}, jsonObject );
        List< String > whitelists = new ArrayList<>( Arrays.asList( whitelist ) );
        whitelists.addAll( Arrays.asList( configWhitelist ) );
        return new CIPSStrategy.LRUConfig( ( Integer ) optStrategy( "maxSize", 0, jsonObject ),
            whitelists, ( Integer ) optStrategy( "duration", 0, jsonObject ), ( String ) optStrategy( "strategy", "", jsonObject ) );
    }

    /**
     * The cached value is applied only when it parses and context is set. The callback registered
     * next applies later payloads even if context is still null.
     */
    public final void loadStrategy( String key ) {
        String result = Horn.accessCache( key );
        if ( !TextUtils.isEmpty( result ) ) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject( result );
            } catch ( JSONException e ) {
                XLog.e( CIPSStrategyController.class.getSimpleName(), "cips_strategy error", result, e );
            }
            if ( jsonObject != null && context != null ) {
                applyStrategy( jsonObject );
            }
        }
        Horn.register( key, new HornCallback() {

            @Override
            public void onChanged( boolean enable, String result ) {
                XLog.i( CIPSStrategyController.class.getSimpleName(), "cips_strategy changed，enable:", enable, "，res:", result );
                // A disabled notification is ignored; a payload that fails to parse leaves the
                // previous strategy in place.
                if ( enable ) {
                    try {
                        JSONObject jsonObject = new JSONObject( result );
                        applyStrategy( jsonObject );
                    } catch ( JSONException e ) {
                        XLog.e( CIPSStrategyController.class.getSimpleName(), "cips_strategy onChanged error:", e.getLocalizedMessage(), "，result:", result );
                    }
                }
            }
        } );
    }

    @Override
    public final double getUsageRatio() {
        return ( Double ) opt( super.getUsageRatio(), "storageOwnerReportRate" );
    }

    @Override
    public final StrategyConfig.CleanPolicy getDefaultPolicy() {
        // Uses cacheLRUConfig only when it is a non-empty object; otherwise falls back to the base
        // policy, outside the lock.
        synchronized ( CIPSStrategyController.this ) {
            if ( strategyConfig != null ) {
                JSONObject cacheLRUConfig = strategyConfig.optJSONObject( "cacheLRUConfig" );
                if ( cacheLRUConfig != null && cacheLRUConfig.length() != 0 ) {
                    return parseLruConfig( cacheLRUConfig );
                }
            }
        }
        return super.getDefaultPolicy();
    }

    @Override
    public final Map< String, StrategyConfig.CleanPolicy > getStrategies() {
        // Keys policies by each item's path. Items that are not objects or have an empty path are
        // skipped, and a repeated path keeps the later item. A missing or empty array returns
        // null.
        synchronized ( CIPSStrategyController.this ) {
            if ( strategyConfig != null ) {
                JSONArray customLRUConfig = strategyConfig.optJSONArray( "customLRUConfig" );
                if ( customLRUConfig != null && customLRUConfig.length() > 0 ) {
                    HashMap< String, StrategyConfig.CleanPolicy > map = new HashMap<>();
                    for ( int i = 0; i < customLRUConfig.length(); i++ ) {
                        try {
                            JSONObject item = customLRUConfig.getJSONObject( i );
                            String path = item.optString( "path" );
                            if ( !TextUtils.isEmpty( path ) ) {
                                map.put( path, parseLruConfig( item ) );
                            }
                        } catch ( JSONException ignored ) {
                        }
                    }
                    return map;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return readBooleanFlag( "lruCleanReportEnabled", super.isEnabled() );
    }

    /**
     * Reading the key once with a TRUE default and once with a FALSE default shows whether it is
     * really set: only then do both reads agree. A set value is saved and returned. An absent key
     * falls back to the saved value, or to defaultValue when there is no context. For example, if
     * the key is absent from the new config but was saved earlier as false, this returns false.
     */
    public final boolean readBooleanFlag( String key, boolean defaultValue ) {
        boolean remote = ( Boolean ) opt( Boolean.TRUE, key );
        if ( remote == ( Boolean ) opt( Boolean.FALSE, key ) ) {
            if ( context != null ) {
                StorageCenter.instance( context, "mtplatform_cipsMetrics" ).setBoolean( key, remote );
            }
            return remote;
        } else if ( context != null ) {
            return StorageCenter.instance( context, "mtplatform_cipsMetrics" ).getBoolean( key, defaultValue );
        } else {
            return defaultValue;
        }
    }

    @Override
    public final boolean isAutoClean() {
        return readBooleanFlag( "fileDownloadReportEnabled", super.isAutoClean() );
    }

    @Override
    public final JSONObject getReportJson() {
        return ( JSONObject ) opt( new JSONObject(), "trimMMKVConfig" );
    }

    @Override
    public final Object getOption( Object defaultValue, String key ) {
        return opt( defaultValue, key );
    }

    @Override
    public final Map< String, Double > getWeights() {
        Map< String, Double > map = super.getWeights();
        // Each entry is read as a Double, so a non-numeric value becomes Double.MAX_VALUE; if the
        // section is missing or empty, the base weights are used.
        return optMap( Double.MAX_VALUE, "largeStorageDetailsReportConfig", map );
    }

    @Override
    public final Map< String, StrategyConfig.CleanPolicy > getPolicies() {
        // Passing true returns the cached lruConfigs when it is present.
        return loadBusinessLruConfigs( true );
    }

    @Override
    public final Map< String, StrategyConfig.CacheRule > getRules() {
        // Per business, the defaults are size Long.MAX_VALUE, empty config, data and cache path
        // lists, enableClearData false and enableClearCache true; without businessConfiguration
        // the base rules apply.
        Map< String, JSONObject > bizMap = optMap(new JSONObject(), "businessConfiguration", null);
        if ( bizMap == null ) {
            return super.getRules();
        }
        HashMap< String, StrategyConfig.CacheRule > ruleMap = new HashMap<>( bizMap.size() );
        Set< Map.Entry< String, JSONObject > > entries = bizMap.entrySet();
        for ( Map.Entry< String, JSONObject > entry : entries ) {
            JSONObject config = entry.getValue();
            StrategyConfig.CacheRule cacheRule = new StrategyConfig.CacheRule(
                ( Long ) optStrategy( "size", Long.MAX_VALUE, config ),
                ( String[] ) optStrategy( "config", new String[]{}, config ),
                ( String[] ) optStrategy( "data", new String[]{}, config ),
                ( Boolean ) optStrategy( "enableClearData", false, config ),
                ( String[] ) optStrategy( "cache", new String[]{}, config ),
                ( Boolean ) optStrategy( "enableClearCache", true, config ) );
            ruleMap.put( entry.getKey(), cacheRule );
        }
        return ruleMap;
    }

    /**
     * false clears the cache first. Sources are then tried in order: the live businessLRUConfig,
     * which loadConfigMap also saves; the copy saved earlier in StorageCenter; and finally the
     * base policies.
     */
    public final Map< String, StrategyConfig.CleanPolicy > loadBusinessLruConfigs( boolean isRefresh ) {
        if ( !isRefresh ) {
            lruConfigs = null;
        }
        if ( lruConfigs != null ) {
            return lruConfigs;
        }

        Map< String, JSONObject > configMap = loadConfigMap( "businessLRUConfig" );
        if ( configMap != null ) {
            lruConfigs = parseLruConfigs( configMap );
            return lruConfigs;
        }

        if ( context != null ) {
            String cachedJson = StorageCenter.instance( context, "mtplatform_cipsMetrics" 
            ).getString( "businessLRUConfig", null);
            if ( !TextUtils.isEmpty( cachedJson ) ) {
                HashMap< String, StrategyConfig.CleanPolicy > result = null;
                try {
                    JSONObject jsonObject = new JSONObject( cachedJson );
                    HashMap< String, JSONObject > map = optAll( jsonObject, new JSONObject() );
                    result = parseLruConfigs( map );
                } catch ( Exception ignored ) {
                }
                if ( result != null ) {
                    lruConfigs = result;
                    return lruConfigs;
                }
            }
        }

        lruConfigs = super.getPolicies();
        return lruConfigs;
    }

    /**
     * The new config is in place before the derived state is rebuilt, so the reads that follow see
     * it.
     */
    public final void applyStrategy( JSONObject config ) {
        synchronized ( this ) {
            this.strategyConfig = config;
        }
        HashMap< String, StrategyConfig.PathSet > result;
        synchronized ( LOCK ) {
            result = null;
        }
        Map< String, JSONObject > configMap = loadConfigMap( "predownloadConfig" );
        if ( configMap != null ) {
            parseWhiteListMap( configMap );
        } else if ( context != null ) {
            String cachedJson = StorageCenter.instance( context, "mtplatform_cipsMetrics" 
            ).getString( "predownloadConfig", null);
            if ( !TextUtils.isEmpty( cachedJson ) ) {
                try {
                    JSONObject jsonObject = new JSONObject( cachedJson );
                    HashMap< String, JSONObject > map = optAll( jsonObject, new JSONObject() );
                    result = parseWhiteListMap( map );
                } catch ( Exception ignored ) {
                }
                // A saved copy that fails to parse is treated as if there were none.
                if ( result == null ) {
                    whiteListConfigs = StrategyConfig.DefaultStrategyConfig.emptyMap();
                }
            } else {
                whiteListConfigs = StrategyConfig.DefaultStrategyConfig.emptyMap();
            }
        } else {
            whiteListConfigs = StrategyConfig.DefaultStrategyConfig.emptyMap();
        }
        // false forces the LRU policies to be rebuilt from the new config; the two flag reads then
        // save any flag values it contains.
        loadBusinessLruConfigs( false );
        isAutoClean();
        isEnabled();
    }

    /**
     * Returns null when key is missing or empty. Otherwise the section is saved on a new thread
     * named after key, serialized when that thread runs, so later reads can fall back to it.
     */
    public final Map< String, JSONObject > loadConfigMap( final String key ) {
        Map< String, JSONObject > objectMap = optMap( new JSONObject(), key, null );
        if ( objectMap != null && context != null ) {
            final JSONObject result = ( JSONObject ) opt( new JSONObject(), key );
            Thread thread = JarvisExecutors.newThread( new Runnable() {

                @Override
                public void run() {
                    StorageCenter.instance( context, "mtplatform_cipsMetrics" ).setString( key, result.toString() );
                }
            }, key );
            thread.start();
        }
        return objectMap;
    }
	

    @Override
    public final long getExpireSeconds() {
        // The default of 604800 seconds is 7 × 24 × 3600, that is, seven days.
        return ( Long ) opt( 604800L, "cacheCleanMinInterval" );
    }

    @Override
    public final long getMinFreeSize() {
        // The default of 50 × 1024 = 51200 is the config size limit that BusinessLimitTask checks.
        return ( Long ) opt( 50 * 1024L, "configLimit" );
    }

    @Override
    public final JSONObject getConfigJson() {
        return ( JSONObject ) opt( new JSONObject(), "cleanOpportunity" );
    }

    @Override
    public final CIPSStrategy.StorageRule getPathPolicy() {
        // With no lflsTransConfig, all defaults apply: enabled, a storage_percent of 0.13 and an
        // active_day of 7.
        JSONObject jsonObject = ( JSONObject ) opt( new JSONObject(), "lflsTransConfig" );
        boolean enable = ( boolean ) optStrategy( "enable", true, jsonObject );
        double percent = ( double ) optStrategy( "storage_percent", 0.13D, jsonObject );
        int inactiveDay = ( int ) optStrategy( "active_day", 7, jsonObject );
        return new CIPSStrategy.StorageRule( percent, inactiveDay, enable );
    }

    @Override
    public final Map< String, Integer > getPathQuotas() {
        Map< String, Integer > result = super.getPathQuotas();
        // Each entry is read as an Integer with a default of 1; if the section is missing or
        // empty, the base quotas are used.
        return optMap( 1, "storageOwnerReportConfig", result );
    }

    @Override
    public final boolean isIdleCleanEnabled() {
        return ( Boolean ) opt( true, "enableLargeStorageDetailsReport" );
    }

    @Override
    public final boolean isStrictMode() {
        return ( Boolean ) opt( Boolean.FALSE, "user_one_touch_clean_enabled" );
    }
}
