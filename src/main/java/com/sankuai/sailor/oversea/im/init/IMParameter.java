package com.sankuai.sailor.oversea.im.init;

import com.dianping.codelog.Utils.UtilsHelper;
import com.sankuai.sailor.task.ImInitConfig;
import com.sankuai.sailor.task.ImUploadPhotoConfig;

/**
 * Config bag handed to initImSdk, built through IMParameterBuilder.
 */
public final class IMParameter {
    public UtilsHelper imConfigFunction;
    public ImInitConfig imConfig;
    public com.google.android.datatransport.runtime.dagger.internal.d i18nInfo;
    public ImUploadPhotoConfig imUploadPhotoConfig;

    public IMParameter() {

    }

    public static final class IMParameterBuilder {
        public IMParameterBuilder() {
        }

        public UtilsHelper imConfigFunction;
        public ImInitConfig imConfig;
        public com.google.android.datatransport.runtime.dagger.internal.d i18nInfo;
        public ImUploadPhotoConfig imUploadPhotoConfig;

        public void setImConfigFunction(UtilsHelper imConfigCallback) {
            this.imConfigFunction = imConfigCallback;
        }

        public void setImConfig(ImInitConfig imConfig) {
            this.imConfig = imConfig;
        }

        public void setI18nInfo(com.google.android.datatransport.runtime.dagger.internal.d i18nInfo) {
            this.i18nInfo = i18nInfo;
        }

        public void setImUploadPhotoConfig(ImUploadPhotoConfig imUploadPhotoConfig) {
            this.imUploadPhotoConfig = imUploadPhotoConfig;
        }

        public IMParameter build() {
            // References are copied as they are. No field is checked, so any of them may be null.
            IMParameter imParameter = new IMParameter();
            imParameter.imConfigFunction = imConfigFunction;
            imParameter.imConfig = imConfig;
            imParameter.i18nInfo = i18nInfo;
            imParameter.imUploadPhotoConfig = imUploadPhotoConfig;
            return imParameter;
        }
    }

    @Override
    public String toString() {
        // toString is called on every field, so a null field throws NullPointerException. The text
        // starts with "IMParameter{, ".
        return "IMParameter{" +
                ", imConfigFcuntion='" + imConfigFunction.toString() +
                '\'' +
                ", imConfig='" + imConfig.toString() +
                '\'' +
                ", iim18nInfo='" + i18nInfo.toString() +
                '\'' +
                ", imUploadPhotoConfig='" + imUploadPhotoConfig.toString() +
                '\'' +
                '}';
    }
}
