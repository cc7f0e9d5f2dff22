/*
 * Keeps the passport user in sync across the app's processes through a content provider. The main
 * process holds the user in UserCenter, while other processes read it either from PassportStorage
 * or by querying the provider. When the user changes, notifyUserChanged writes the change type and
 * the user JSON to the provider on a background thread. It uses URI code 1 when called from the
 * main process and code 2 when called from others. Each non-main process calls observeUserChanges
 * to watch code 1 and replay login, logout or update into its own UserCenter. skipNotify makes the
 * next notifyUserChanged call in that process return without sending anything.
 */
package com.meituan.passport.process;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.Gson;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.android.privacy.interfaces.def.DefaultContentResolver;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.PassportStorage;

/**
 * 用户信息多进程同步
 */
public final class UserChangeNotifier {

    /**
     * 主动触发多进程同步时，无需接收通知逻辑
     */
    public static boolean skipNotify = false;

    /**
     * 获取当前用户
     *
     * @param context     context
     * @param fromStorage 非主进程是否从 PassportStorage 中取数据, true 无需访问进程通信 ContentProvider, false 需要
     */
    public static User getCurrentUser(Context context, boolean fromStorage) {
        // In the main process UserCenter is the source, so there is no provider round trip.
        if (ProcessUtils.isMainProcess(context)) {
            return UserCenter.getInstance(context).getUser();
        } else {
            if (fromStorage) {
                return PassportStorage.getUser();
            } else {
                User user = null;
                if (context == null) {
                    return user;
                }
                Cursor cursor = null;
                try {
                    // Code 0 selects the query, and the user JSON is read from column 0 of the
                    // first row.
                    Uri uri = com.meituan.passport.process.PassportContentProvider.buildUri(0, context.getPackageName());
                    cursor = SecurityHelper.getContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String userStr = cursor.getString(0);
                        // Gson returns null for a null or empty string, so user stays null in that
                        // case.
                        user = new Gson().fromJson(userStr, User.class);
                    }
                } catch (Exception e) {
                    // content provider 查询或解析异常时上报
                    PushMiscUtils.reportPassportThrowable(e);
                } finally {
                    // The cursor is closed on every path, including after a reported exception, in
                    // which case the method returns null.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Null when the context was null, the cursor was empty, or the query or parsing
                // failed.
                return user;
            }

        }

    }


    /**
     * 通知用户变更
     *
     * @param context context
     * @param type    用户变更类型
     */
    public static void notifyUserChanged(final Context context, final UserChangeEvent.Type type) {
        // Without a context neither the process check nor provider access is possible, so nothing
        // is sent.
        if (context == null) {
            return;
        }
        final Uri uri;
        if (ProcessUtils.isMainProcess(context)) {
            // 主进程 notify，code 1
            uri = com.meituan.passport.process.PassportContentProvider.buildUri(1, context.getPackageName());

        } else {
            // 非主进程 notify，code 2
            if (skipNotify) {
                // 主动触发多进程同步时，无需接收通知逻辑
                skipNotify = false;
                // Consumes the flag set by the observer's handler and drops exactly one
                // notification, so a replayed change is not pushed back out.
                return;
            }

            // Nothing is sent from a non-main process while the main process is not running.
            if (!ProcessUtils.isMainProcessAlive(context)) {
                return;
            }
            uri = com.meituan.passport.process.PassportContentProvider.buildUri(2, context.getPackageName());
        }

        // Provider I/O runs on a new named thread so that the caller, which may be the main
        // thread, is not blocked.
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                MiscUtils.logPassport("PassportContentProviderUtils.notifyUserChanged.run", "Jarvis.newThread created", null);
                try {
                    PrivacyContentResolver contentResolver = Privacy.createContentResolver(context, "com" +
                            ".meituan.passport" +
                            ".basemodule");
                    ContentValues values = new ContentValues();
                    // 存储类型变更，LOGIN, LOGOUT etc.
                    values.put("type_notify", String.valueOf(type));
                    // The type is stored as the enum constant name, so Type.logout becomes
                    // "logout", which is the string the observer switches on. The user is read
                    // when the thread runs, not when notify was called, and a missing user
                    // serializes as "null".
                    User user = UserCenter.getInstance(context).getUser();
                    // 存储用户信息
                    values.put("user", new Gson().toJson(user));
                    // A null resolver is only logged, and any throwable is swallowed, so a failed
                    // notify never reaches the caller.
                    if (contentResolver != null) {
                        ((DefaultContentResolver) contentResolver).update(uri, values);
                        MiscUtils.logPassport("PassportContentProviderUtils.notifyUserChanged.run", "update", null);
                    } else {
                        MiscUtils.logPassport("PassportContentProviderUtils.notifyUserChanged.run", "contentResolver is null", null);
                    }
                } catch (Throwable throwable) {
                }
            }
        }, "multi_process_notify").start();
    }

    /**
     * 接收用户信息变更
     *
     * @param context context
     */
    public static void observeUserChanges(final Context context) {
        // Only non-main processes observe, because the main process writes the code-1
        // notifications.
        if (ProcessUtils.isMainProcess(context) || context == null) {
            return;
        }

        // Code 1 is the URI that notifyUserChanged updates when called from the main process.
        final Uri uri = com.meituan.passport.process.PassportContentProvider.buildUri(1, context.getPackageName());
        //注册observer到provider
        PrivacyContentResolver contentResolver = Privacy.createContentResolver(context, "com" +
                ".meituan.passport.oversea" +
                ".library");
        if (null != contentResolver) {
            // The handler is bound to the main looper, so the replay into UserCenter runs on the
            // main thread.
            HandlerContentObserver observer = new HandlerContentObserver(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    String userType = bundle.getString("type_notify");
                    // 获取最新通知类型以及用户信息
                    User user = getCurrentUser(context, false);
                    // Set before the replay, so a notifyUserChanged call that the replay leads to
                    // in this process returns early instead of echoing back.
                    skipNotify = true;
                    switch (userType) {
                        case "login":
                            // 通知本地登录，更新用户数据 & login
                            if (null != user) {
                                // The login type comes from PassportStorage because the
                                // notification carries only the type and the user.
                                int loginType = PassportStorage.getLoginType();
                                UserCenter.getInstance(context).loginSuccess(user, loginType);
                            }
                            break;
                        case "logout":
                            // 通知本地登出，更新用户数据 & logout
                            if (null != user) {
                                // Logout is replayed only when the provider query returned a user.
                                UserCenter.getInstance(context).positiveLogout();
                            }
                            break;

                        case "update":
                            // 通知用户信息变化，更新用户数据
                            if (null != user) {
                                UserCenter.getInstance(context).updateUserInfo(user);
                            }
                            break;
                        // Any other type name, such as cancel or singUp, is ignored.
                        default:
                            break;
                    }
                }
            });
            // 注册进程通信ContentObserver
            ((DefaultContentResolver) contentResolver).registerContentObserver(uri, true, observer);
        }
    }
}
