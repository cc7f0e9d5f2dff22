/*
 * Reacts to account broadcasts by reloading the user saved as JSON under a shared storage key and
 * pushing it into UserCenter. fetchUser reads and parses that stored value. onReceive chooses the
 * handling by action string. Any action it does not list goes to doKNBSetUserInfo, which treats
 * the user as a new login only when the intent's "data" extra parses with isLogin true; otherwise
 * it treats the user as an info update.
 */
package com.meituan.passport.oversea.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.MiscUtils;
import com.dianping.titans.utils.StorageUtil;
import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;

public class KNBMsgBroadcastReceiver extends BroadcastReceiver {

    /**
     * Returns null both when the stored value is empty or missing and when Gson cannot parse it; a
     * parse error is logged, not thrown.
     */
    public static User fetchUser(Context context) {
        //get User info from sharePreference
        String userJSONString = StorageUtil.getSharedValue(context, "Channel.Account.SetUserInfo");
        MiscUtils.logPassport("KNBMsgBroadcastReceiver.fetchUser", "the user information is: ", userJSONString);
        if (TextUtils.isEmpty(userJSONString)) {
            return null;
        }

        User user = null;
        try {
            user = (new Gson()).fromJson(userJSONString, User.class);
        } catch (Exception e) {
            MiscUtils.logPassport("KNBMsgBroadcastReceiver.fetchUser", "user is null, exception: ", e.getMessage());
        }
        return user;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action must be non-null before the switch, because switching on a null String throws
        // NullPointerException.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        MiscUtils.logPassport("KNBMsgBroadcastReceiver.onReceive", "action = ", action);
        switch (action) {
            // The five profile-change actions update only when a user was read, so a missing or
            // unparsable stored value leaves the current user info untouched.
            case "KNB.Channel.Account.BindPhone":
            case "KNB.Channel.Account.ChangeNickname":
            case "KNB.Channel.Account.ChangeEmail":
            case "KNB.Channel.Account.ChangePassword":
            case "KNB.Channel.Account.ChangeGender":
                User user = fetchUser(context);
                if (user != null) {
                    UserCenter.getInstance(context).updateUserInfo(user);
                }
                break;
            // Here the user is passed on even when null. The store is force-updated first, so
            // listeners of the password-changed event see the new data.
            case "KNB.Channel.Account.SetPassword":
                user = fetchUser(context);
                UserCenter.getInstance(context).forceUpdateUserInfo(user);
                LoginUtils.postPasswordChanged(UserChangeEvent.Type.login, user);
                break;
            // Any other action, including ones not listed, falls through to the login-or-update
            // decision.
            default:
                user = fetchUser(context);
                //do knb set userinfo here
                doKNBSetUserInfo(context, user, intent);
                break;
        }
    }

    private void doKNBSetUserInfo(@NonNull Context context, @Nullable User user, @NonNull Intent intent) {
        if (user != null) {
            MiscUtils.logPassport("KNBMsgBroadcastReceiver.doKNBSetUserInfo", "the user is: ", user.getUserIdStr());
            H5Result h5Result = null;
            // The extra is turned into text with toString before parsing. A parse failure leaves
            // h5Result null, which takes the plain update path below.
            if (intent.getExtras() != null && intent.getExtras().get("data") != null) {
                try {
                    h5Result = new Gson().fromJson(intent.getExtras().get("data").toString(), H5Result.class);
                } catch (Exception e) {
                    MiscUtils.logPassport("KNBMsgBroadcastReceiver.doKNBSetUserInfo", "h5Result is null , exception: ", e.getMessage());
                }
            }

            if (h5Result != null && h5Result.isLogin) {
                MiscUtils.logPassport("KNBMsgBroadcastReceiver.doKNBSetUserInfo", "is login", "");
                UserCenter.getInstance(context).loginSuccess(user, 0);
            } else {
                MiscUtils.logPassport("KNBMsgBroadcastReceiver.doKNBSetUserInfo", "is not login", "");
                UserCenter.getInstance(context).updateUserInfo(user);
            }
        } else {
            MiscUtils.logPassport("KNBMsgBroadcastReceiver.doKNBSetUserInfo", "the user is: ", null);
        }
    }

    @Keep
    public class H5Result {
        public boolean isLogin;
    }
}
