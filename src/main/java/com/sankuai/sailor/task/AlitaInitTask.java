package com.sankuai.sailor.task;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
public final class AlitaInitTask extends com.sankuai.waimai.alita.platform.init.e {

}
