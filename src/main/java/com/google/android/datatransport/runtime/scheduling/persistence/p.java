// The app's reader of the passport login pages' arguments, which the minified build put under
// this transport name: each getter reads one of the keys that LoginParams.toBundle writes, and a
// missing bundle or key reads as null, 0 or false.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.os.Bundle;

import com.meituan.passport.pojo.User;

public final class p {
    private final Bundle bundle;

    public p(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public final String b() {
        return bundle.getString("arg_country_code");
    }

    public final String d() {
        return bundle.getString("arg_email");
    }

    public final boolean h() {
        return bundle.getBoolean("arg_password_status");
    }

    public final boolean i() {
        return bundle.getBoolean("arg_is_from_mp_three_login");
    }

    public final boolean j() {
        return bundle.getBoolean("arg_is_login");
    }

    public final boolean k() {
        return bundle.getBoolean("arg_login_status");
    }

    public final int l() {
        return bundle.getInt("arg_login_type");
    }

    public final String m() {
        return bundle.getString("arg_password");
    }

    public final String n() {
        return bundle.getString("arg_phone_number");
    }

    public final String o() {
        return bundle.getString("arg_promotion");
    }

    public final String p() {
        return bundle.getString("arg_send_channel");
    }

    public final String q() {
        return bundle.getString("arg_ticket");
    }

    public final User r() {
        return bundle.getParcelable("arg_user");
    }

    public final boolean s() {
        return bundle.getBoolean("arg_whatsapp_switch");
    }
}
