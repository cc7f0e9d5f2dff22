package com.meituan.passport.process;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;

/**
 * Shares the signed-in user of the main process with the app's other processes. Code 0 ("user")
 * answers a query with the user as JSON in the first column; an update on code 1 ("notify_main",
 * sent by the main process) is announced to the observers of the other processes, and an update on
 * code 2 ("notify_sub", sent by another process) is applied to the main process's UserCenter, which
 * announces it in turn. An announcement carries the change type as the URI's "type_notify".
 */
public class PassportContentProvider extends ContentProvider {

    private static final String[] PATHS = {"user", "notify_main", "notify_sub"};

    private UriMatcher matcher;

    public static Uri buildUri(int code, String packageName) {
        return Uri.parse("content://" + authority(packageName) + "/" + PATHS[code]);
    }

    private static String authority(String packageName) {
        return packageName + ".passport.provider";
    }

    @Override
    public boolean onCreate() {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = authority(getContext().getPackageName());
        for (int i = 0; i < PATHS.length; i++) {
            matcher.addURI(authority, PATHS[i], i);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (matcher.match(uri) != 0) {
            return null;
        }
        User user = UserCenter.getInstance(getContext()).getUser();
        MatrixCursor cursor = new MatrixCursor(new String[]{"user"});
        if (user != null) {
            cursor.addRow(new Object[]{new Gson().toJson(user)});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = matcher.match(uri);
        String type = values != null ? values.getAsString("type_notify") : null;
        if (type == null || (code != 1 && code != 2)) {
            return 0;
        }
        Context context = getContext();
        if (code == 1) {
            context.getContentResolver().notifyChange(
                    uri.buildUpon().appendQueryParameter("type_notify", type).build(), null);
            return 1;
        }
        User user = new Gson().fromJson(values.getAsString("user"), User.class);
        UserCenter userCenter = UserCenter.getInstance(context);
        switch (type) {
            case "login":
                if (user != null) {
                    userCenter.loginSuccess(user, PassportStorage.getLoginType());
                }
                break;
            case "logout":
                userCenter.positiveLogout();
                break;
            case "update":
                if (user != null) {
                    userCenter.updateUserInfo(user);
                }
                break;
            default:
                return 0;
        }
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
