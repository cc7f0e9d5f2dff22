/*
 * Static helpers that read and write passport login state in a CipStorage named
 * "passport_oversea_user", which getStorage obtains lazily and caches in a static field. Stored
 * state covers the user JSON, token and its update time, user ids, login type, login number, last
 * login info and country code. The user JSON and login numbers go through EncryptorHelper: values
 * are encrypted on write and decrypted on read when they look encrypted. Most methods skip the
 * write or return a default when getStorage gives null. The class also serves as a RetryPolicy
 * that never retries, reads a separate dev-config map, and wires a route callback in addListener.
 */
package com.sankuai.meituan.abtestv2;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.alvotia.internal.s7;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.turbo.TurboJson;
import com.meituan.android.turbo.TurboTypes;
import com.meituan.android.turbo.exceptions.JsonParseException;
import com.meituan.passport.oversea.GsonProvider;
import com.meituan.passport.oversea.encrypt.EncryptorHelper;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.homepage.OnceRouteCallback;
import com.sankuai.waimai.router.core.a_2;
import com.sankuai.xm.network.httpurlconnection.retry.RetryPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * As a RetryPolicy this allows no retries: hasNext is always false, with zero retries and zero
 * delay.
 */
public final class PassportStorage implements RetryPolicy {

    /**
     * Cached storage, set by getStorage once a context is available; it stays null until then.
     */
    public static CipStorage storage;

    @Override
    public void setIndex(int i) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public long getDelay() {
        return 0L;
    }

    @Override
    public int getRetries() {
        return 0;
    }

    /**
     * Values that do not look encrypted are returned exactly as stored, so plain and encrypted
     * country codes both work.
     */
    public static String getCountryCode() {
        String str = getStorage().getString("passport_country_code", "");
        EncryptorHelper encryptorHelper = new EncryptorHelper();
        if (encryptorHelper.isEncrypted(str)) {
            return encryptorHelper.decrypt(str);
        }
        return str;
    }

    /**
     * Reads a String-to-String map stored as JSON under "abtestv2_dev_config_pref" in the separate
     * "mtplatform_status" storage. On a JsonParseException it returns a new empty HashMap instead.
     */
    public static synchronized Map getDevConfig(Context context) {
        CipStorage storage = CipStorage.getInstance(context, 2, "mtplatform_status");
        try {
            return (Map) TurboJson.fromJson(
                    storage.getString("abtestv2_dev_config_pref", ""),
                    TurboTypes.newMapType(String.class, String.class));
        } catch (JsonParseException e) {
            return new HashMap();
        }
    }

    public static String getLastLoginInfo() {
        CipStorage storage = getStorage();
        return storage != null ? storage.getString("key_last_login_info", "") : "";
    }

    /**
     * Type 4 reads "passport_phone_email" and type 5 reads "passport_phone_number"; any other type
     * leaves the key null.
     */
    public static String getLoginNumber(int loginType) {
        String key = null;
        if (loginType == 4) {
            key = "passport_phone_email";
        } else if (loginType == 5) {
            key = "passport_phone_number";
        }
        String encrypted = getStorage().getString(key, "");
        EncryptorHelper encryptorHelper = new EncryptorHelper();
        // Decryption is attempted once; a value that still looks encrypted afterwards is rejected
        // by the check below.
        if (encryptorHelper.isEncrypted(encrypted)) {
            encrypted = encryptorHelper.decrypt(encrypted);
        }
        // still encrypted after decrypting: return nothing
        if (encryptorHelper.isEncrypted(encrypted)) {
            return "";
        }
        return encrypted;
    }

    public static int getLoginType() {
        CipStorage storage = getStorage();
        return storage != null ? storage.getInt("passport_loginType", 0) : 0;
    }

    /**
     * Returns the cached storage if present, otherwise tries to create it from SecurityHelper's
     * context. With no context it logs and returns null, and the next call tries again.
     */
    public static CipStorage getStorage() {
        CipStorage cipStorage = storage;
        if (cipStorage != null) {
            return cipStorage;
        }
        Context context = SecurityHelper.getContext();
        if (context != null) {
            storage = CipStorage.getInstance(context, 2, "passport_oversea_user");
        } else {
            MiscUtils.logPassport("PassportStorageManager.getUserStorageCenter", "context is nulll", "");
        }
        return storage;
    }

    /**
     * With no storage this returns the current time; with storage but no stored key it returns 0.
     * So a missing storage makes the token look freshly updated, while a missing key makes it look
     * as old as possible.
     */
    public static long getTokenUpdateTime() {
        CipStorage storage = getStorage();
        long updateTime = System.currentTimeMillis();
        if (storage != null) {
            updateTime = storage.getLong("passport_token_update_time", 0);
            MiscUtils.logPassport("PassportStorageManager.removeLoginTypeFromStorage", " lastUpdateTime: ", String.valueOf(updateTime));
        }
        return updateTime;
    }

    /**
     * Reads the stored user JSON and decrypts it if encrypted; a plain value is re-saved in
     * encrypted form. The JSON is then parsed with Gson. It returns null when storage or the key
     * is missing or parsing fails, logging each case.
     */
    public static User getUser() {
        EncryptorHelper encryptorHelper = new EncryptorHelper();
        CipStorage storage = getStorage();
        if (storage == null) {
            return null;
        }
        String userStorage = storage.getString("passport_user", null);
        if (encryptorHelper.isEncrypted(userStorage)) {
            userStorage = encryptorHelper.decrypt(userStorage);
        } else {
            // A plain value is written back encrypted, so later reads take the decrypt branch,
            // while this call still parses the plain text in userStorage.
            storage.putString("passport_user", encryptorHelper.encrypt(userStorage));
        }
        // Only whether a value was found is logged, never the decoded user JSON itself.
        MiscUtils.logPassport("PassportStorageManager.getUserFromStorage", "decoded user: ", userStorage == null ? null : "[redacted]");
        if (storage.exists("passport_user")) {
            User user = null;
            try {
                user = GsonProvider.getInstance().getGson().fromJson(userStorage, User.class);
            } catch (Exception e) {
                MiscUtils.logPassport("PassportStorageManager.getUserFromStorage", "targetUser's conversion occurs exception: ", e.toString());
            }
            if (user == null) {
                MiscUtils.logPassport("PassportStorageManager.getUserFromStorage", "targetUser is null", null);
            } else {
                MiscUtils.logPassport("PassportStorageManager.getUserFromStorage", "targetUser is: ", user.mobile);
            }
            return user;
        }
        MiscUtils.logPassport("PassportStorageManager.getUserFromStorage", "getUser, user: ", null);
        return null;
    }

    /**
     * user must be non-null: saveUser ignores null, but user.token below would then fail. The
     * user, token and current update time are written on every call.
     */
    public static void saveUserSession(User user) {
        saveUser(user);
        CipStorage storage = getStorage();
        String token = user.token;
        CipStorage storage2 = getStorage();
        if (storage2 != null) {
            MiscUtils.logPassport("PassportStorageManager.saveTokenToStorage", "setToken: ", String.valueOf(storage2.putString("passport_token", token)));
        }
        long currentTimeMillis = System.currentTimeMillis();
        CipStorage storage3 = getStorage();
        if (storage3 != null) {
            MiscUtils.logPassport("PassportStorageManager.setTokenUpdateTime", "setTime: ", String.valueOf(storage3.putLong(currentTimeMillis, "passport_token_update_time")));
        }
        // Ids are rewritten only when an id is already stored and differs. For example, stored 7
        // and user.id 9 rewrites both id fields to the new user's values, while a missing
        // "passport_user_id" key leaves the ids unwritten.
        if (storage != null && storage.containsKey("passport_user_id") && storage.getLong("passport_user_id", 0) != user.id) {
            long userId = user.id;
            CipStorage storage4 = getStorage();
            if (storage4 != null) {
                MiscUtils.logPassport("PassportStorageManager.removeLoginTypeFromStorage", "setUserId: ", String.valueOf(storage4.putLong(userId, "passport_user_id")));
            }
            String userIdStr = user.idStr;
            CipStorage storage5 = getStorage();
            if (storage5 != null) {
                MiscUtils.logPassport("PassportStorageManager.removeLoginTypeFromStorage", "setUserId: ", String.valueOf(storage5.putString("passport_user_id_str", userIdStr)));
            }
        }
    }

    public static void removeUser() {
        CipStorage storage = getStorage();
        if (storage != null && storage.exists("passport_user")) {
            MiscUtils.logPassport("PassportStorageManager.removeUserFromStorage", "removeUser", String.valueOf(storage.remove("passport_user")));
        }
    }

    /**
     * Removes the user, both id keys, the token and its update time. Login type, login number,
     * last login info and country code remain in storage.
     */
    public static void clearUserData() {
        removeUser();
        CipStorage storage = getStorage();
        if (storage != null && storage.exists("passport_user_id")) {
            MiscUtils.logPassport("PassportStorageManager.removeUserId", "removeUserId: ", String.valueOf(storage.remove("passport_user_id")));
        }
        CipStorage storage2 = getStorage();
        if (storage2 != null && storage2.exists("passport_user_id_str")) {
            MiscUtils.logPassport("PassportStorageManager.removeUserId", "removeUserId: ", String.valueOf(storage2.remove("passport_user_id_str")));
        }
        CipStorage storage3 = getStorage();
        if (storage3 != null && storage3.exists("passport_token")) {
            MiscUtils.logPassport("PassportStorageManager.saveTokenToStorage", "removeToken: ", String.valueOf(storage3.remove("passport_token")));
        }
        CipStorage storage4 = getStorage();
        if (storage4 != null && storage4.exists("passport_token_update_time")) {
            MiscUtils.logPassport("PassportStorageManager.setTokenUpdateTime", "removeTokenUpdateTime: ", String.valueOf(storage4.remove("passport_token_update_time")));
        }
    }

    public static void saveLoginInfo(String loginInfoJson) {
        CipStorage storage = getStorage();
        if (storage != null) {
            storage.putString("key_last_login_info", loginInfoJson);
            MiscUtils.logPassport("PassportStorageManager.saveLoginInfoToStorage", "loginInfo: ", loginInfoJson);
        }
    }

    /**
     * The encrypted number is always stored under "passport_phone_email", the key getLoginNumber
     * reads for login type 4.
     */
    public static void saveLoginNumber(String loginNo) {
        CipStorage storage = getStorage();
        String encryptedLoginNo = new EncryptorHelper().encrypt(loginNo);
        if (storage != null) {
            MiscUtils.logPassport("PassportStorageManager.saveLoginNumberToStorage", "setLoginNumber: ", String.valueOf(storage.putString("passport_phone_email", encryptedLoginNo)));
        }
    }

    /**
     * CipStorage's putInt here takes the value first and the key second; the putLong calls in this
     * class follow the same order.
     */
    public static void saveLoginType(int loginType) {
        CipStorage storage = getStorage();
        if (storage != null) {
            MiscUtils.logPassport("PassportStorageManager.saveLoginTypeToStorage", "setLoginType: ", String.valueOf(storage.putInt(loginType, "passport_loginType")));
        }
    }

    /**
     * Unlike saveUserSession, this writes both user ids unconditionally and also records the login
     * type, with the token update time set to now. A null user leaves storage unchanged.
     */
    public static void saveLogin(User user, int loginType) {
        if (user == null) {
            return;
        }
        saveUser(user);
        saveLoginType(loginType);
        long userId = user.id;
        CipStorage storage = getStorage();
        if (storage != null) {
            MiscUtils.logPassport("PassportStorageManager.removeLoginTypeFromStorage", "setUserId: ", String.valueOf(storage.putLong(userId, "passport_user_id")));
        }
        String userIdStr = user.idStr;
        CipStorage storage2 = getStorage();
        if (storage2 != null) {
            MiscUtils.logPassport("PassportStorageManager.removeLoginTypeFromStorage", "setUserId: ", String.valueOf(storage2.putString("passport_user_id_str", userIdStr)));
        }
        String token = user.token;
        CipStorage storage3 = getStorage();
        if (storage3 != null) {
            MiscUtils.logPassport("PassportStorageManager.saveTokenToStorage", "setToken: ", String.valueOf(storage3.putString("passport_token", token)));
        }
        long currentTimeMillis = System.currentTimeMillis();
        CipStorage storage4 = getStorage();
        if (storage4 != null) {
            MiscUtils.logPassport("PassportStorageManager.setTokenUpdateTime", "setTime: ", String.valueOf(storage4.putLong(currentTimeMillis, "passport_token_update_time")));
        }
    }

    /**
     * Serializes the user with the shared Gson instance and encrypts it, which is the form getUser
     * expects to decrypt. Without storage nothing is written.
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }
        EncryptorHelper encryptorHelper = new EncryptorHelper();
        String userString = GsonProvider.getInstance().getGson().toJson(user);
        String encryptedUserString = encryptorHelper.encrypt(userString);
        CipStorage storage = getStorage();
        if (storage != null) {
            boolean result = storage.putString("passport_user", encryptedUserString);
            MiscUtils.logPassport("PassportStorageManager.saveUserToStorage", "setUser, user.id: " + user.getUserIdStr(), String.valueOf(result));
        }
    }

    /**
     * Each call wraps the listener in a new OnceRouteCallback with its own fresh false flag, so
     * callbacks never share state, and passes it to uriOpenAction.
     */
    public static void addListener(a_2.a listener, s7 uriOpenAction) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        OnceRouteCallback callback = new OnceRouteCallback(atomicBoolean, listener);
        uriOpenAction.a(callback);
    }
}
