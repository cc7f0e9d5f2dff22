/*
 * Names each piece of saved app state and maps it to the field name used in the stored JSON and in
 * reports.
 */
package com.meituan.metrics.common;

public enum StateKey {
    APP_PSS, APP_RSS, APP_LIBC_ALLOC,
    PHONE_FREE_MEM, PHONE_TOTAL_MEM, N_CPU,
    APP_CPU_USAGE, PHONE_CPU_USAGE,
    PHONE_BATTERY_LEVEL, PHONE_BATTERY_TEMPERATURE, PHONE_THERMAL_STATE,
    APP_LAST_PAGE, TECH_TYPE, APP_PAGE_STACK,
    LAST_IN_BG, LAST_BG_TIME, LAST_PID, EXP_REASON, IMPORTANCE, DESCRIPTION, EXIT_TYPE,
    APP_VERSION, EXCEPTION_TIME, UPDATE_TIME,
    BG_EXP_CNT, BG_TO_FG_CNT, BG_EXP_DUR,
    IMPORTANCE_REASON_CODE, IMPORTANCE_REASON_PID, IMPORTANCE_REASON_COMPONENT, N_THREADS,
    NON_VOLUNTARY_CTX_SWITCH,
    APP_UPGRADE,
    BG_SCENE, BG_ERROR, MANUAL_PREFIX, IS_PULL_ALIVE,
    SESSION_ID;

    /**
     * Use this static name(key), not the enum's own key.name(), which returns the constant name.
     * Every constant has a case, so the empty default is reached only by a constant added without
     * one, and a null key throws NullPointerException. Changing a string here changes the key
     * under which saved state is read back.
     */
    public static String name(StateKey key) {
        switch (key) {
            case APP_PSS:
                return "app_pss";
            case APP_RSS:
                return "app_rss";
            case APP_LIBC_ALLOC:
                return "app_libc_alloc";
            case PHONE_FREE_MEM:
                return "phone_free_mem";
            case PHONE_TOTAL_MEM:
                return "phone_total_mem";
            case APP_CPU_USAGE:
                return "app_cpu_usage";
            case PHONE_CPU_USAGE:
                return "phone_cpu_usage";
            case PHONE_BATTERY_LEVEL:
                return "phone_battery_level";
            case PHONE_BATTERY_TEMPERATURE:
                return "phone_battery_temperature";
            case PHONE_THERMAL_STATE:
                return "phone_thermal_state";
            // Several field names differ from their constants, as here and for TECH_TYPE,
            // BG_EXP_CNT, BG_TO_FG_CNT and BG_EXP_DUR.
            case APP_LAST_PAGE:
                return "dajuPageName";
            case TECH_TYPE:
                return "tType";
            case APP_PAGE_STACK:
                return "app_page_stack";
            case LAST_IN_BG:
                return "last_in_bg";
            case LAST_BG_TIME:
                return "last_bg_time";
            case LAST_PID:
                return "last_pid";
            case EXP_REASON:
                return "reason";
            case IMPORTANCE:
                return "importance";
            case DESCRIPTION:
                return "description";
            case EXIT_TYPE:
                return "exit_type";
            case APP_VERSION:
                return "app_version";
            case EXCEPTION_TIME:
                return "exception_time";
            case UPDATE_TIME:
                return "update_time";
            case BG_EXP_CNT:
                return "bg_excep_count";
            case BG_TO_FG_CNT:
                return "inactive_to_bg_count";
            case BG_EXP_DUR:
                return "duration";
            case IMPORTANCE_REASON_CODE:
                return "importance_reason_code";
            case IMPORTANCE_REASON_PID:
                return "importance_reason_pid";
            case IMPORTANCE_REASON_COMPONENT:
                return "importance_reason_component";
            case N_THREADS:
                return "n_thread";
            case APP_UPGRADE:
                return "app_upgrade";
            case BG_SCENE:
                return "bg_scene";
            case BG_ERROR:
                return "bg_error";
            // A prefix rather than a field name: scenes starting with it survive activity resumes
            // and lose it when saved as BG_SCENE.
            case MANUAL_PREFIX:
                return "manual_";
            case N_CPU:
                return "ncpu";
            case NON_VOLUNTARY_CTX_SWITCH:
                return "non_voluntary_ctx_switch";
            case IS_PULL_ALIVE:
                return "is_pull_alive";
            case SESSION_ID:
                return "metrics_session_id";
            default:
                return "";
        }
    }
}
