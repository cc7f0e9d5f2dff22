/*
 * Plain cookie record holding a name, value, expiry and domain list, exposed through CookieInfo so
 * the sync code can read it and replace its domains. The nested builder collects the same four
 * fields and copies them into a fresh record on build.
 */
package com.meituan.android.cookiemanager;

import com.meituan.android.cookiemanager.protocol.CookieInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CookieData implements CookieInfo {
    public ArrayList domains;

    public Date expires;

    public String name;

    public String value;

    public CookieData() {
    }

    @Override
    public final Date getExpires() {
        return this.expires;
    }

    @Override
    public final List<String> getDomains() {
        return this.domains;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final void setDomains(ArrayList domains) {
        this.domains = domains;
    }

    public static final class CookieDataBuilder {
        public ArrayList domains;

        public Date expires;

        public String name;

        public String value;

        /**
         * Fields never set stay null in the built record, and the domain list is shared by
         * reference.
         */
        public final CookieData build() {
            CookieData cookieData = new CookieData();
            cookieData.domains = this.domains;
            cookieData.name = this.name;
            cookieData.value = this.value;
            cookieData.expires = this.expires;
            return cookieData;
        }

        public final void setDomains(ArrayList domains) {
            this.domains = domains;
        }

        public final void setExpires(Date expires) {
            this.expires = expires;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final void setValue(String str) {
            this.value = str;
        }
    }
}
