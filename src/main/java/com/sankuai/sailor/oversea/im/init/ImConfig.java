/*
 * Base class for the IM configuration that a host app supplies. Subclasses provide the client
 * type, debug environment, app id and swimlane, and this class derives the rest from them. App ids
 * 517 and 515 select the reporter and push receiver, the debug value picks the network
 * environment, and the client type decides whether the app's language is used. isValid checks that
 * the subclass values are set, and the push token is the only mutable field.
 */
package com.sankuai.sailor.oversea.im.init;

import android.text.TextUtils;

import androidx.annotation.StyleRes;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.StyleIds;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.ClientType;
import com.sankuai.sailor.oversea.im.constant.IMChannelName;
import com.sankuai.sailor.oversea.im.monitor.report.ImReporter;
import com.sankuai.sailor.oversea.im.monitor.report.SailorImReporterC;
import com.sankuai.sailor.oversea.im.monitor.report.SailorImReporterD;
import com.sankuai.sailor.oversea.im.push.ImPushReceiver;
import com.sankuai.sailor.oversea.im.push.ReceiverUidExtractor;
import com.sankuai.sailor.oversea.im.push.SenderUidExtractor;
import com.sankuai.xm.im.message.bean.ChannelBean;
import com.sankuai.xm.network.setting.EnvType;

public abstract class ImConfig {
    public String pushToken;

    public abstract int getClientType();

    public abstract int getDebugEnv();

    public abstract int getMtAppId();

    public abstract String getSwimlane();

    @StyleRes
    public static int getTheme() {
        return StyleIds.im_pop_theme;
    }

    @StyleRes
    public static int getThemeCb() {
        return StyleIds.im_pop_theme_cb;
    }

    public final boolean isValid() {
        // getImToken returns a constant, so validity rests on the client type and the app id both
        // being nonzero.
        return getClientType() != 0 && !TextUtils.isEmpty(getImToken()) && getMtAppId() != 0;
    }

    public final String getImToken() {
        return "m0a34814080946898f5206bb430b181n";
    }

    /**
     * The app id on the IM service; the same value ImManager gives ChannelIdRegistry.appId.
     */
    public final short getXmAppId() {
        return 72;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    /**
     * The C side follows the language chosen in the app; the other sides follow the system's.
     */
    public boolean isUseAppLanguage() {
        return getClientType() == ClientType.SAILOR_C.getValue();
    }

    public static boolean isHongKong() {
        boolean z = BaselineState.initialized;
        // True when the app region equals "HK" ignoring case, so "hk" also matches.
        return "HK".equalsIgnoreCase(BaselineState.getEnvironment().getAppRegion());
    }

    public static boolean isNotKeemart(ChannelBean bean) {
        // getChannelId returns -1 before the channel map is built, so until then every bean counts
        // as not matching unless its own channel is -1.
        return bean.getChannel() != ChannelIdRegistry.getChannelId(IMChannelName.Keemart);
    }

    public final ImReporter getReporter() {
        int mtAppId = getMtAppId();
        // Only app ids 517 and 515 get a reporter; any other id yields null, which callers must
        // handle.
        if (mtAppId == 517) {
            return new SailorImReporterC();
        }
        if (mtAppId == 515) {
            return new SailorImReporterD();
        }
        return null;
    }

    public final EnvType getEnvType() {
        int debugEnv = getDebugEnv();
        // A debug value of 1 selects the test environment and 2 selects staging; any other value,
        // including 0, selects release.
        return debugEnv != 1 ? debugEnv != 2 ? EnvType.ENV_RELEASE : EnvType.ENV_STAGING : EnvType.ENV_TEST;
    }

    public final ImPushReceiver getPushReceiver() {
        int mtAppId = getMtAppId();
        // Uses the same app-id split as getReporter and returns null for other ids.
        if (mtAppId == 517) {
            return new SenderUidExtractor();
        }
        if (mtAppId == 515) {
            return new ReceiverUidExtractor();
        }
        return null;
    }

    public final void setPushToken(String str) {
        this.pushToken = str;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The app id values 72 and 73 are written as literals rather than read from getXmAppId.
        StringBuilder sb = new StringBuilder("IMConfig{pushToken='");
        sb.append(this.pushToken);
        sb.append("'XmAppId='");
        sb.append(72);
        sb.append("'OppoXmAppId='");
        sb.append(73);
        sb.append("'ClientType='");
        sb.append(getClientType());
        sb.append("'MapKey='");
        sb.append(ChannelIdRegistry.MAP_KEY);
        sb.append("'MtAppId='");
        sb.append(getMtAppId());
        sb.append("'ImDebugEnv='");
        sb.append(getDebugEnv());
        sb.append("'getSwimlane='");
        sb.append(getSwimlane());
        sb.append("'}");
        return sb.toString();
    }
}
