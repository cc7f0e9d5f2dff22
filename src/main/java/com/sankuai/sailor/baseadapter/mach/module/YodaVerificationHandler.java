/*
 * Runs one YodaConfirm for a given FragmentActivity, first applying a theme config if setYodaTheme
 * stored one.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import androidx.annotation.StyleRes;
import androidx.compose.foundation.text.input.internal.f3;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.YodaUIConfig;

public class YodaVerificationHandler {

    /**
     * Fragment Activity
     */
    private FragmentActivity fragmentActivity;

    private YodaUIConfig yodaUIConfig;

    public YodaVerificationHandler(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * A theme of 0 is ignored and any earlier config is kept; otherwise a fresh YodaUIConfig with
     * that theme replaces it.
     */
    public void setYodaTheme(@StyleRes int yodaTheme) {
        if (yodaTheme != 0) {
            YodaUIConfig yodaUIConfig = YodaUIConfig.create();
            yodaUIConfig.setTheme(yodaTheme);
            this.yodaUIConfig = yodaUIConfig;
        }
    }

    /**
     * 使用给定的请求码和onYodaResponseListener来开启Yoda验证
     *
     * @param onYodaResponseListener 验证的回调
     */
    public void startConfirm(String swimlaneId, YodaResponseListener onYodaResponseListener) {
        // Any exception from getting the YodaConfirm, registering the config or starting it is
        // caught and passed to f3.logException with the message and the class name, and is not
        // rethrown.
        try {
            YodaConfirm yodaResponseListener = YodaConfirm.getInstance(fragmentActivity, onYodaResponseListener);
            // The config is registered only when setYodaTheme was called with a non-zero theme
            // before this call.
            if (yodaUIConfig != null) {
                yodaResponseListener.registerBusinessUIConfig(yodaUIConfig);
            }
            yodaResponseListener.startConfirm(swimlaneId);
        } catch (Exception e) {
            String errorMessage = "Failed to start Yoda confirmation:";
            f3.logException(e, new StringBuilder(errorMessage), "YodaVerificationHandler");
        }
    }

}
