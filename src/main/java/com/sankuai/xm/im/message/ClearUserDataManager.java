/*
 * Keeps a map from IM uid to a login id, rebuilt from a JSON array config, and uses it to decide
 * when the local user data must be wiped. parseConfig turns configArray into map entries.
 * getCurrentUserId looks up the entry for the uid IMClient reports now. clearUserData compares
 * that id with the one last saved under "clear_user_data" in IMSharedPreference. When the id is
 * new, clearUserData saves it and asks IMClient to clear user data. Both parseConfig and
 * getCurrentUserId lock on the instance while they touch the map.
 */
package com.sankuai.xm.im.message;

import android.text.TextUtils;

import com.sankuai.xm.base.util.BaseJsonConfig;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.utils.IMSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClearUserDataManager extends BaseJsonConfig {

    /**
     * Created lazily by getInstance, which checks for null both outside and inside a class-level
     * lock.
     */
    public static ClearUserDataManager instance;

    /**
     * Keys come from each object's "uid", or 0 when it is missing. Values come from "id", or ""
     * when it is missing. With a duplicate uid, the later array element wins.
     */
    public final HashMap<Long, String> userIdMap = new HashMap<>();

    public static ClearUserDataManager getInstance() {
        if (instance == null) {
            synchronized (ClearUserDataManager.class) {
                if (instance == null) {
                    instance = new ClearUserDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void parseConfig() throws Exception {
        synchronized (this) {
            JSONArray users = configArray;

            // A non-empty array only adds or overwrites entries, so earlier entries stay. Only an
            // absent or empty array clears the map.
            if (users != null && users.length() > 0) {
                for (int i = 0; i < users.length(); i++) {
                    JSONObject jsonObject = users.getJSONObject(i);
                    long userID = jsonObject.optLong("uid", 0);
                    String login_id = jsonObject.optString("id", "");
                    userIdMap.put(userID, login_id);
                }
            } else {
                userIdMap.clear();
            }
        }
    }

    /**
     * 判断用户数据是否需要清除
     */
    public void clearUserData() {
        loadConfig("clear_user_data", true, false);
        String currentUserId = getCurrentUserId();
        String localUserId = IMSharedPreference.getInstance().getString("clear_user_data", "");
        // Example: the saved id is "", the map is {42:"a"} and the uid is 42, so "a" differs, gets
        // saved and the clear runs. A second call finds "a" equal to the saved id and does
        // nothing. An empty current id never triggers a clear.
        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.equals(currentUserId, localUserId)) {
            // The id is saved before clearing, so if clearUserData throws, the next call will not
            // retry it for the same id.
            IMSharedPreference.apply(IMSharedPreference.getInstance().putString("clear_user_data", getCurrentUserId()));
            IMClient.getInstance().clearUserData();
        }
    }

    /**
     * 获取当前登录用户对应的id
     *
     * @return 当前登录用户对应的id，没有时返回空串
     */
    public String getCurrentUserId() {
        synchronized (this) {
            if (userIdMap != null) {
                for (Map.Entry<Long, String> entry : userIdMap.entrySet()) {
                    // An entry matches only when its key and the current uid are both non-zero and
                    // equal. Entries parsed without a "uid" (key 0) therefore never match.
                    if (entry.getKey() != 0 && IMClient.getInstance().getUid() != 0 && entry.getKey() == IMClient.getInstance().getUid()) {
                        return entry.getValue();
                    }
                }
            }
        }
        return "";
    }

}
