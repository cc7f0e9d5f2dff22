/*
 * Gson-mapped bean for the "sailor_im_biz_conf" configuration, holding an IM channel whitelist,
 * in-app call settings, a session-page flag and a tips-optimization flag. Gson fills the fields by
 * their JSON names, so the snake_case field names and the SerializedName value must match the
 * payload. @Keep stops those names from being renamed. The constants name the configuration's
 * channel and type and related storage keys.
 */
package com.sankuai.sailor.oversea.im.init.im_horn;

import android.support.v4.media.c;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

@Keep
public class IMHornBean {
    public static final String CHANNEL_SAILOR_IM_BIZ_CONF = "channel_sailor_im_biz_conf";
    public static final String HORN_TYPE = "sailor_im_biz_conf";
    public static final String KEY_SP_HORN_TYPE_C_IM_TIPS_OPTIMIZATION = "key_sp_horn_type_c_im_tips_optimization";
    public static final String KEY_SP_HORN_TYPE_IM_CHANNEL_WHITELIST = "key_sp_horn_type_im_channel_whitelist";
    public static final String KEY_SP_HORN_TYPE_IN_APP_CALL_CONFIG = "key_sp_horn_type_in_app_call_config";
    public static final String KEY_SP_HORN_TYPE_IS_MACH = "key_sp_horn_type_is_mach";
    private List<String> im_channel_whitelist;
    private InAppCallConfig in_app_call_config;
    private boolean use_mp_session_page;

    /**
     * Boxed so that an absent field stays null, which isCImTipsOptimization then maps to true.
     */
    @SerializedName("c_im_tips_optimization")
    private Boolean cImTipsOptimization;

    /**
     * In-app call settings read from the same payload; when fields are absent, the primitive
     * timeout and cache_expired_hour default to 0 and the boxed or collection fields to null.
     */
    @Keep
    public static class InAppCallConfig {
        public Integer app_id;
        public String app_secret_key;
        public int cache_expired_hour;
        public HashMap<String, String> courier_default_name;
        public List<String> downgrade_blacklist;
        public List<Integer> downgrade_reason_whitelist;
        public List<String> seq_blacklist;
        public Integer test_app_id;
        public String test_app_secret_key;
        public int timeout;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("InAppCallConfig{seq_blacklist=");
            sb.append(this.seq_blacklist);
            sb.append(", downgrade_blacklist=");
            sb.append(this.downgrade_blacklist);
            sb.append(", downgrade_reason_whitelist=");
            sb.append(this.downgrade_reason_whitelist);
            sb.append(", courier_default_name=");
            sb.append(this.courier_default_name);
            sb.append(", timeout=");
            sb.append(this.timeout);
            sb.append(", cache_expired_hour=");
            sb.append(this.cache_expired_hour);
            sb.append(", app_id=");
            sb.append(this.app_id);
            sb.append(", app_secret_key='");
            sb.append(this.app_secret_key);
            sb.append("', test_app_id=");
            sb.append(this.test_app_id);
            sb.append(", test_app_secret_key='");
            return c.a(sb, this.test_app_secret_key, "");
        }
    }

    /**
     * Returns null when the payload has no im_channel_whitelist. The field itself is returned, so
     * changes to the list change the bean.
     */
    public List<String> getImChannelWhitelist() {
        return this.im_channel_whitelist;
    }

    public InAppCallConfig getInAppCallConfig() {
        return this.in_app_call_config;
    }

    /**
     * Defaults to true when the payload omits c_im_tips_optimization, so the option is on unless
     * it is explicitly set to false.
     */
    public Boolean isCImTipsOptimization() {
        Boolean bool = this.cImTipsOptimization;
        return bool == null ? Boolean.TRUE : bool;
    }

    /**
     * Primitive, so an absent use_mp_session_page reads as false.
     */
    public boolean isUseMpSessionPage() {
        return this.use_mp_session_page;
    }
}
