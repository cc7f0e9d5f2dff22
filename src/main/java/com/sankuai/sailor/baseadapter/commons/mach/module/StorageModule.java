/*
 * Maps JS storage calls onto CipStorage, where "channel" selects the store and "key" the entry.
 * Arrays and dictionaries are written as JSON text through setString and parsed back on read.
 * Booleans, numbers and strings go through setValue, which dispatches on the runtime type of
 * "value". Reads scan the channel's full entry map for the key. When channel is absent, setValue
 * writes to the "sailor" channel, while the reads, remove and the JSON-based writes use an empty
 * channel name.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地存储模块
 */
@SupportJSThread
public class StorageModule extends MPModule {

    public StorageModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "setArray")
    @SupportJSThreadMethod
    public boolean setArray(MachMap config) {
        if (config == null) {
            return false;
        }
        String channel;
        String key;
        String value = "";
        try {
            channel = DensityUtils2.toStringOrDefault(config.get("channel"), "");
            key = DensityUtils2.toStringOrDefault(config.get("key"), "");
            // A value that is not a MachArray leaves value as "", so an empty string is stored.
            // getArray later fails to parse it and returns null.
            if (config.get("value") instanceof MachArray) {
                value = config.get("value").toString();
            }
        } catch (Exception ex) {
            return false;
        }
        // The MachArray's toString output is what gets stored, and getArray parses it back with
        // JSONArray.
        return CipStorage.getInstance(SecurityHelper.getContext(), 1, channel).setString(key, value);
    }

    @JSMethod(methodName = "setBool")
    @SupportJSThreadMethod
    public boolean setBool(MachMap config) {
        return setValue(config);
    }

    @JSMethod(methodName = "setDictionary")
    @SupportJSThreadMethod
    public boolean setDictionary(MachMap config) {
        if (config == null) {
            return false;
        }
        String channel;
        String key;
        String value = "";
        try {
            channel = DensityUtils2.toStringOrDefault(config.get("channel"), "");
            key = DensityUtils2.toStringOrDefault(config.get("key"), "");
            // The MachMap is converted to a JSONObject before serialising. A non-map value stores
            // "", which getDictionary later answers with null.
            if (config.get("value") instanceof MachMap) {
                value = DensityUtils2.machMapToJson((MachMap) config.get("value")).toString();
            }
        } catch (Exception ex) {
            return false;
        }
        return CipStorage.getInstance(SecurityHelper.getContext(), 1, channel).setString(key, value);
    }

    @JSMethod(methodName = "setNumber")
    @SupportJSThreadMethod
    public boolean setNumber(MachMap config) {
        return setValue(config);
    }

    @JSMethod(methodName = "setString")
    @SupportJSThreadMethod
    public boolean setString(MachMap config) {
        return setValue(config);
    }

    @JSMethod(methodName = "getArray")
    @SupportJSThreadMethod
    public MachArray getArray(MachMap config) {
        // Only a stored String can be decoded. Missing keys, non-string entries and text that is
        // not a JSON array all give null.
        Object result = getValue(config);
        if (result instanceof String) {
            try {
                return DensityUtils2.jsonToMachArray(new JSONArray((String) result));
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    @JSMethod(methodName = "getBool")
    @SupportJSThreadMethod
    public Object getBool(MachMap config) {
        return getValue(config);
    }

    @JSMethod(methodName = "getDictionary")
    @SupportJSThreadMethod
    public MachMap getDictionary(MachMap config) {
        Object result = getValue(config);
        if (result instanceof String) {
            try {
                // Mirrors getArray: a stored string that is not a JSON object, or is empty, makes
                // JSONObject throw, and the result is null.
                return DensityUtils2.jsonToMachMap(new JSONObject((String) result));
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    @JSMethod(methodName = "getNumber")
    @SupportJSThreadMethod
    public Object getNumber(MachMap config) {
        return getValue(config);
    }

    @JSMethod(methodName = "getString")
    @SupportJSThreadMethod
    public Object getString(MachMap config) {
        return getValue(config);
    }

    @JSMethod(methodName = "remove")
    @SupportJSThreadMethod
    public void remove(MachMap config) {
        if (config == null) {
            return;
        }
        String channel;
        String key;
        try {
            channel = DensityUtils2.toStringOrDefault(config.get("channel"), "");
            key = DensityUtils2.toStringOrDefault(config.get("key"), "");
        } catch (Exception ignored) {
            return;
        }
        CipStorage.getInstance(SecurityHelper.getContext(), 1, channel).remove(key);
    }

    /**
     * Shared writer for setBool, setNumber and setString. The runtime type of "value" chooses the
     * CipStorage setter.
     */
    private boolean setValue(MachMap config) {
        if (config == null) {
            return false;
        }
        String channel;
        String key;
        Object value;
        try {
            // Default channel here is "sailor", unlike the "" used by the other methods.
            channel = DensityUtils2.toStringOrDefault(config.get("channel"), "sailor");
            key = DensityUtils2.toStringOrDefault(config.get("key"), "");
            value = config.get("value");
        } catch (Exception ex) {
            return false;
        }
        CipStorage cipStorage = CipStorage.getInstance(SecurityHelper.getContext(), 1, channel);
        // Integer and Double are handled separately; any other type, such as Long, null or a map,
        // writes nothing and returns false.
        if (value instanceof Integer) {
            return cipStorage.setInteger((Integer) value, key);
        } else if (value instanceof Double) {
            return cipStorage.setDouble((Double) value, key);
        } else if (value instanceof Boolean) {
            return cipStorage.setBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            return cipStorage.setString(key, (String) value);
        } else {
            return false;
        }
    }

    /**
     * Returns the raw stored object for channel/key, or null when the config, the channel map or
     * the key is absent.
     */
    private Object getValue(MachMap config) {
        if (config == null) {
            return null;
        }
        String channel;
        String key;
        try {
            channel = DensityUtils2.toStringOrDefault(config.get("channel"), "");
            key = DensityUtils2.toStringOrDefault(config.get("key"), "");
        } catch (Exception ignored) {
            return null;
        }
        // The whole channel is fetched and searched, so cost grows with the number of entries
        // stored in that channel.
        Map<String, ?> sharedPreferences = CipStorage.getInstance(SecurityHelper.getContext(), 1, channel).getAll();
        if (sharedPreferences == null) {
            return null;
        }
        for (Map.Entry<String, ?> entry : sharedPreferences.entrySet()) {
            // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal.
            if (entry != null && TextUtils.equals(entry.getKey(), key)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
