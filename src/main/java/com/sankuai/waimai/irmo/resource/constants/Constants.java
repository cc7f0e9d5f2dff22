/*
 * Groups compile-time constants into static nested classes: storage path parts, DSL and container
 * kinds, error codes, environment names, lifecycle and touch event keys, and experiment keys.
 * There is no state and there are no methods, and every field is static final. Primitive and
 * String values like these are inlined into the code that uses them when it is compiled, so
 * changing one means recompiling its users.
 */
package com.sankuai.waimai.irmo.resource.constants;

public class Constants {

    public static final String LOG_TAG = "";

    public static final String CANVAS_LOG_TAG = "Java inf_canvas_log: ";

    public static final String IRMO = "irmo";

    /**
     * Storage地址配置
     */
    public static class STORAGE {
        public static final String RESOURCE_TEST = "test";
        public static final String RESOURCE_PROD = "prod";
        /**
         * CHANNEL takes its value from IRMO, so editing IRMO also changes the storage channel.
         */
        public static final String CHANNEL = IRMO;
        public static final String RESOURCE_PATH = "resource";
    }

    /**
     * 支持的DSL类型
     */
    public static class DSL_TYPE {
        /**
         * The two DSL types are told apart only by these int values, so any new type needs a value
         * other than 0 and 1.
         */
        public static final int URL = 0;
        public static final int JSON = 1;
    }

    /**
     * 容器类型
     */
    public static class LAYER_CONTAINER_TYPE {
        public static final String TYPE_MACH_PRO = "";
        public static final String TYPE_MACH = "mach";
        public static final String TYPE_FLEX_BOX = "flexbox";
        public static final String TYPE_MRN = "";
    }

    /**
     * 错误码
     */
    public static class CODE {
        /**
         * 错误码所在位数 * 10^2
         * 10   非法错误
         * 20   引擎错误
         *
         * 错误码组成2部分，前3位为组件号，后2位为子错误码值
         */
        public final static int RESOURCE_VALID = 0;                         // 资源合法
        /**
         * Worked example of the format above: 10001 splits into component 100 and sub-code 01, and
         * integer division 10001 / 100 gives 100. RESOURCE_VALID (0) lies outside both component
         * ranges.
         */
        public final static int ID_INVALID = 10001;                         // id错误
        public final static int EXPIRED_RESOURCE = 10002;                   // 已过期
        public final static int RESOURCE_BATCH_UPDATE_EXCEPTION = 10003;    // 资源批处理失败
        public final static int RESOURCE_UN_ZIP_FAILED = 10004;             // 解压失败
        public final static int RESOURCE_CHECK_LIST_EXCEPTION = 10005;      // checkList请求失败
        public final static int RESOURCE_NOT_FOUND = 10006;                 // 资源获取失败
        public final static int CONFIG_NOT_FOUND = 10007;                   // 配置文件未找到
        public final static int NET_ERROR = 10008;                          // 网络错误
        public final static int JSON_PARSE_EXCEPTION = 10009;               // 未找到dslJson对应对象
        public final static int DSL_FILE_CONTENT_INVALID = 10010;           // dsl文件内容无效(解析dsl时无法找到对应的json)
        public final static int LAYER_ASSET_NOT_EXIST = 10011;              // layer内容丢失

        /**
         * Engine codes use component 200, so 20002 / 100 = 200 tells them apart from the 100xx
         * resource codes.
         */
        public final static int RENDER_UN_SUPPORT = 20001;                  // 不支持的类型
        public final static int ENGINE_PLAY_FAILED = 20002;                 // 引擎播放失败
    }

    /**
     * 环境
     */
    public static class ENVIRONMENT {
        public final static String API_TEST = "API_TEST";
        public final static String API_PROD = "API_PROD";
        /**
         * API_UNSET is a third value, distinct from both the test and the prod strings.
         */
        public final static String API_UNSET = "API_UNSET";
    }

    /**
     * 生命周期回调相关的 key 值
     */
    public static class LIFECYCLE {

        public static final String CREATED = "created";
        public static final String ATTACHED = "attached";
        public static final String START = "start";
        public static final String SHOW = "show";
        public static final String HIDE = "hide";
        public static final String STOP = "stop";
        public static final String DETACHED = "detached";
        /**
         * Unlike the other lifecycle keys, the string differs from the field name:
         * "configDataReady".
         */
        public static final String DATA_READY = "configDataReady";
    }

    /**
     * 手势相关的 key 值
     */
    public static class TOUCH {

        /**
         * Touch keys share names with the lifecycle keys (START), so the nested class name is
         * needed to tell them apart.
         */
        public static final String START = "touchstart";
        public static final String MOVE = "touchmove";
        public static final String END = "touchend";

    }

    /**
     * Matrix 相关的 key 值
     */
    public static class MATRIX {

        public static final String ENGINE_OFF = "off";

        /**
         * These three are format patterns with one %d slot, for example
         * String.format(ENGINE_AB_MT, 3) gives "infinite_engine_type_3_state_android_in_mt".
         */
        public static final String ENGINE_AB_MT = "infinite_engine_type_%d_state_android_in_mt";
        public static final String ENGINE_AB_WM = "infinite_engine_type_%d_state_android_in_wm";
        public static final String ENGINE_AB_DP = "infinite_engine_type_%d_state_android_in_dp";

        public static final String INFINITE_CANVAS_AB = "inf_canvas_engine_wm_android_ab";

        public static final String USE_LOAD_SDK = "use_load_sdk";

        public static final String INFINITE_VAP_PLAYER_REUSE_AB = "infinite_vap_player_reuse_ab";
        public static final String GROUP_AB = "irmo_resource_load_strategy_ab";
        /**
         * REUSE_OPEN holds a short state word, like ENGINE_OFF, not a key name like its
         * neighbours.
         */
        public static final String REUSE_OPEN = "open";

    }

}
