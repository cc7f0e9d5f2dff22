/*
 * Coordinates login and logout for two stacks: the IM client (IMClient), and a call service whose
 * state is read through TUILogin and changed through CallBusinessCoordinator. hasLoginIm reports
 * whether the IM client is online. When it is not, and no login client exists yet, it
 * re-initializes the SDK from the configuration held by ImManager. connectIm uses that check
 * first, then keeps one shared connection listener that carries the caller's callback, reads
 * credentials from LoginManager, and starts the connection. All working methods are static, so the
 * singleton instance carries no state.
 */
package com.sankuai.sailor.oversea.im.init;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.call.CallBusinessCoordinator;
import com.sankuai.sailor.oversea.im.init.listener.ImConnectionCallback;
import com.sankuai.sailor.oversea.im.init.listener.ImConnectionListener;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.IMKit;
import com.tencent.qcloud.tuicore.TUILogin;

public final class ImLoginManager {
    /**
     * Double-checked locking; volatile makes a fully constructed instance visible to other
     * threads. Nothing in this class reads the instance's fields.
     */
    public static volatile ImLoginManager instance;

    public static ImLoginManager getInstance() {
        if (instance == null) {
            synchronized (ImLoginManager.class) {
                if (instance == null) {
                    instance = new ImLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * The two checks are independent: the call-service login runs whether or not the IM connection
     * succeeds. The callback given here only logs the result.
     */
    public static void loginIm() {
        if (!hasLoginIm()) {
            connectIm(new ImConnectionCallback() {
                @Override
                public void onConnected() {
                    i.m("SailorImSdk", "imLogin success");
                }

                @Override
                public void onError(int code) {
                    i.m("SailorImSdk", "onConnectFailed fail " + code);

                }
            });
        }
        if (!TUILogin.isUserLogined()) {
            CallBusinessCoordinator.INSTANCE.login();
        }
    }

    /**
     * Each stack is logged out only when it reports being logged in, so calling this while already
     * logged out does nothing.
     */
    public static void logoutIm() {
        if (hasLoginIm()) {
            IMClient.getInstance().logout();
        }
        if (TUILogin.isUserLogined()) {
            CallBusinessCoordinator.INSTANCE.logout();
        }
    }

    /**
     * 检查是否已登录IM并在未初始化时进行初始化
     *
     * @return 是否已登录IM
     */
    public static boolean hasLoginIm() {
        // The value returned is the one read here. A re-initialization below does not change it,
        // so a call that triggers re-init still returns false.
        boolean checkConnected = IMClient.getInstance().isOnline();
        i.E("SailorImSdk", "checkConnected=" + checkConnected);
        if (!checkConnected) {
            try {
                boolean initFinished = IMKit.getInstance().isInitialized();
                i.m("SailorImSdk", "initFinished=" + initFinished);

                com.sankuai.xm.login.c connectionClient = IMClient.getInstance().getLoginClient();
                i.E("SailorImSdk", "initFinished=" + initFinished + " connectionClient=" + connectionClient);
                // Re-init happens only when the client has no login client and ImManager holds a
                // configuration; a null configuration means nothing is done.
                if (null == connectionClient) {
                    IMParameter imParameter = ImManager.getInstance().getConfig();
                    if (imParameter != null) {
                        i.m("SailorImSdk", "hasLoginIM initImSDK");
                        ImManager.getInstance().initImSdk(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), imParameter);
                        ImMonitor.getInstance().reportReInit();
                    }
                }
            } catch (Exception e) {
                i.f("SailorImSdk", "hasLoginIM " + e.getMessage(), e);
            }
        }
        return checkConnected;
    }

    /**
     * 连接IM服务器
     */
    public static ImConnectionListener connectListener;

    public static void connectIm(final ImConnectionCallback callback) {
        if (hasLoginIm()) {
            // When already online, the callback runs at once on the calling thread and no connect
            // is attempted; a null callback is allowed on this path.
            if (callback != null) {
                callback.onConnected();
            }
            return;
        }
        if (connectListener != null) {
            IMClient.getInstance().removeConnectListener(connectListener);
            connectListener.setCallback(callback);
            IMClient.getInstance().addConnectListener(connectListener);
        } else {
            connectListener = new ImConnectionListener(callback);
            IMClient.getInstance().addConnectListener(connectListener);
        }

        String uid = LoginManager.getInstance().getUserId();
        String token = LoginManager.getInstance().getToken();
        String accountName = LoginManager.getInstance().getUserName();
        if (!TextUtils.isEmpty(accountName)) {
            com.sankuai.xm.ui.a_2.E().J(accountName);
        }
        // Missing uid or token ends the attempt with error code -333. The listener registered
        // above stays attached.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            callback.onError(-333);
            i.m("SailorImSdk", "登陆信息获取错误");
            return;
        }

        ImMonitor.getInstance().reportConnect(1, "total");
        // Long.parseLong throws NumberFormatException for a non-numeric uid. It is not caught here
        // and propagates to the caller.
        IMClient.getInstance().connect(Long.parseLong(uid), token);
        i.n("SailorImSdk", "imLogin uid={0}", uid);
        ImReporter.init().reportLoginStart();
    }
}
