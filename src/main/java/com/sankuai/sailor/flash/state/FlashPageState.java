/*
 * First load and refresh each have loading, success, error and empty states, while loading more
 * has only one.
 */
package com.sankuai.sailor.flash.state;

/**
 * 列表页的加载状态，合法的迁移见 FlashPageFsm
 */
public enum FlashPageState {
    UNKNOWN,
    INITIAL,
    FIRST_LOADING,
    FIRST_LOAD_SUCCESS,
    FIRST_LOAD_ERROR,
    FIRST_LOAD_EMPTY,
    REFRESHING,
    REFRESH_SUCCESS,
    REFRESH_ERROR,
    REFRESH_EMPTY,
    LOADING_MORE
}
