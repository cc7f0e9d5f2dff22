/*
 * Declares two storage type constants for image upload, with no behaviour.
 */
package com.sankuai.sailor.infra.contianer.knb.upload;

public enum UploadImageStorageType {
    VENUS,
    HUAWEI_OBS
}
