/*
 * Requests a batch of permissions one at a time and merges the outcome into a single report. c
 * maps each name, in order, to its definition and a per-item callback. requestOneByOne then
 * removes and handles the first entry, recursing on each grant; an empty map makes
 * AllGrantedCallback report success, while the first refusal reports through
 * PerItemResultCallback. The same map shrinks across these calls and the asynchronous listener
 * callbacks.
 */
package com.sankuai.sailor.ksi.runtime.permission;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.msi.context.d;
import com.meituan.msi.log.a_2;
import com.meituan.msi.protocol.msi.e;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 权限请求管理器
 */
public final class PermissionRequester extends e {

    /**
     * @param activity     请求权限的上下文
     * @param requestCodes 请求码对应的配置
     * @param callback     请求结果
     */
    public static void requestOneByOne(final Activity activity, final LinkedHashMap<String, Pair<String, ResultCallback>> requestCodes,
                                        final AllGrantedCallback callback) {
        // 当请求码为空的时候，说明已经处理完毕
        if (requestCodes.isEmpty()) {
            callback.onResult(0);
            a_2.c("KsiPermission: oneByOneRequest no more permission is need permitted, run final task.");
            return;
        }
        // An invalid activity stops the chain without calling any callback, so the requester hears
        // nothing in that case.
        if (activity == null || activity.isFinishing()) {
            a_2.c("KsiPermission: oneByOneRequest invalid activity");
            return;
        }

        final Iterator<String> iterator = requestCodes.keySet().iterator();
        // The map keeps insertion order, so permissions are taken in the order the caller listed
        // them.
        final String perm = iterator.next();
        final Pair<String, ResultCallback> temp = requestCodes.remove(perm);
        if (temp == null) {
            // 出现权限没有定义的问题，重新尝试执行下一个请求
            requestOneByOne(activity, requestCodes, callback);
        } else {
            // 优先进行权限检测
            int permCode = SailorPermission.Holder.instance.h(activity, perm, temp.first);
            // h answers 2 for storage-type permissions on Android 13 and later, so those always
            // count as granted here and are skipped.
            if (permCode > 0) {
                // 如果发现APP已经获取了权限，就直接执行下一次申请
                requestOneByOne(activity, requestCodes, callback);
            } else {
                // 否则发起一次权限申请
                SailorPermission.Holder.instance.f(activity, perm, temp.first, new OneByOneResultListener(temp, activity, requestCodes, callback));
            }
        }
    }


    @Override
    public final boolean a(@NonNull Context context, @NonNull String perm, String definition) {
        // Only a check result of exactly 2 returns true.
        return SailorPermission.Holder.instance.h(context, perm, definition) == 2;
    }

    @Override
    public final void c(@NonNull Activity activity, @NonNull String[] requestPermissions, String definition, d requestContext) {
        // 结果回调的中转处理
        // 将对于此次请求进行封装
        final LinkedHashMap<String, Pair<String, ResultCallback>> requestCodes = new LinkedHashMap<>();
        for (int index = 0; index < requestPermissions.length; index += 1) {
            // A repeated name keeps its first position but takes the later index, since put
            // replaces the value.
            requestCodes.put(requestPermissions[index], Pair.create(definition, new PerItemResultCallback(requestContext, requestPermissions, index, definition)));
        }

        final AllGrantedCallback oneByOneGrantedCallback = new AllGrantedCallback(requestContext, definition, requestPermissions);
        a_2.c("KsiPermission: request request permission: " + requestCodes);
        // 通过递归一个一个的去请求，最终保证合并成一次请求回调
        requestOneByOne(activity, requestCodes, oneByOneGrantedCallback);
    }
}
