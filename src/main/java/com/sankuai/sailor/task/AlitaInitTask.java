package com.sankuai.sailor.task;

/**
 * The app's Alita business config: it declares no members and keeps the defaults of
 * BizConfigProvider.
 */
public final class AlitaInitTask extends com.sankuai.waimai.alita.platform.init.BizConfigProvider {

}
