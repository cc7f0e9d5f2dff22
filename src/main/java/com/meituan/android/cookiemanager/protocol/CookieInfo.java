/*
 * Contract for a cookie that the sync code reads and whose domain list it can replace.
 */
package com.meituan.android.cookiemanager.protocol;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface CookieInfo {
    Date getExpires();

    List<String> getDomains();//返回域名

    String getName();//cookie名称

    String getValue();//cookie值

    void setDomains(ArrayList domains);

}
