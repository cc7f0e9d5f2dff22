/*
 * Abstract photo-upload settings: subclasses supply the host URL and the token, and toString
 * renders these alongside fixed client, bucket and token-type values.
 */
package com.sankuai.sailor.oversea.im.init;

import com.meituan.android.mss.net.sign.UserTokenAuthProvider;

public abstract class UploadPhotoConfig {
    public abstract String getCustomHostUrl();

    public abstract String getToken();

    @Override
    public final String toString() {
        return "IMUploadPhotoConfig{clientId='YOUR_CLIENT_ID', customHostUrl='" + getCustomHostUrl() + "', token='" + getToken() + "', tokenType=" + UserTokenAuthProvider.Type.USERCENTER + ", bucket='courier', sceneToken='', signatureUrl=''}";
    }
}
