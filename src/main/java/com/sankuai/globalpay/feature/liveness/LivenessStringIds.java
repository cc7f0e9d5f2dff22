/*
 * Maps the liveness and camera permission string resources to non-final static int fields, so
 * other classes read them at runtime.
 */
package com.sankuai.globalpay.feature.liveness;

public final class LivenessStringIds {
    public static int globalpay_liveness_detection_confirm_activity_privacy_policy
            = R.string.globalpay_liveness_detection_confirm_activity_privacy_policy;

    /**
     * Ids of the three numbered step texts, followed by the screen title.
     */
    public static int payfe_face_recognition_step1 = R.string.payfe_face_recognition_step1;

    public static int payfe_face_recognition_step2 = R.string.payfe_face_recognition_step2;

    public static int payfe_face_recognition_step3 = R.string.payfe_face_recognition_step3;

    public static int payfe_face_recognition_title = R.string.payfe_face_recognition_title;

    public static int gp_continue = R.string.gp_continue;

    public static int gp_confirm = R.string.gp_confirm;

    public static int gp_keeta_protects_your_card_information = R.string.gp_keeta_protects_your_card_information;

    /**
     * Button labels and the camera permission dialog texts. Each field is a plain resource id and
     * needs getString to resolve.
     */
    public static int gp_cancel = R.string.gp_cancel;

    public static int gp_setup = R.string.gp_setup;

    public static int camera_permission_title = R.string.camera_permission_title;

    public static int camera_permission_message = R.string.camera_permission_message;
}
