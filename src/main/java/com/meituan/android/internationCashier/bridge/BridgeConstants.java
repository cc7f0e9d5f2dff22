/*
 * Shared string keys for the international cashier JavaScript bridge: top-level keys for callback
 * payloads and handler arguments, plus a nested set of field names that describe the app, device,
 * user and locale.
 */
package com.meituan.android.internationCashier.bridge;

public class BridgeConstants {
    /**
     * ClosePageWithKeys places its result object under this key in the reply.
     */
    public static final String KEY_CALLBACK_DATA = "callback_data";
    public static final String KEY_EXTRA_DATA = "extraData";
    /**
     * CallThirdPayJsHandler reads the payment type from the page arguments under this key.
     */
    public static final String KEY_PAY_TYPE = "pay_type";
    public static final String KEY_RESULT = "result";

    /**
     * Each value is the literal key sent or read, so renaming a value changes the name that the
     * other side must match.
     */
    public static class TunnelParams {
        public static final String APP_CHANNEL = "app_channel";
        public static final String APP_NAME = "app_name";
        public static final String APP_PAY_SDK_VERSION = "app_pay_sdk_version";
        public static final String APP_VERSION = "app_version";
        public static final String CITY_ID = "city_id";
        public static final String DEVICE_FINGERPRINT = "device_fingerprint";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_IMSI = "device_imsi";
        public static final String DEVICE_LEVEL = "device_level";
        public static final String DEVICE_MANUFACTURER = "device_manufacturer";
        public static final String DEVICE_MODEL = "device_model";
        public static final String DEVICE_PLATFORM = "device_platform";
        public static final String DEVICE_SYSTEM_VERSION = "device_system_version";
        public static final String DEVICE_UUID = "device_uuid";
        public static final String GLOBAL_PAY_HOST = "globalpay_host";
        public static final String IS_DEBUG = "is_debug";
        public static final String LOCALE = "locale";
        public static final String NB_ADID = "nb_adid";
        public static final String PRE_CASHIER_VERSION = "pre_cashier_version";
        public static final String REGION = "region";
        public static final String SCREEN_HEIGHT = "screen_height";
        public static final String SCREEN_WIDTH = "screen_width";
        public static final String STANDARD_CASHIER_VERSION = "standard_cashier_version";
        public static final String SYS_LANGUAGE = "sys_language";
        public static final String TIME_ZONE_OFFSET = "time_zone_offset";
        public static final String USR_CITY_ID = "usr_city_id";
        public static final String USR_ID = "usr_id";
        /**
         * The constant's name and its value differ: the key actually used is installed_apps.
         */
        public static final String USR_INSTAPPED_APPS = "installed_apps";
        public static final String USR_LOCATION = "usr_location";
        public static final String USR_TOKEN = "usr_token";
    }
}
