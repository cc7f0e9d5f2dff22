package com.sankuai.sailor.infra;

/**
 * Dimension resource ids of the infrastructure screens.
 */
public final class DimenResourceIds {
    public static int upgrade_remind_content_max_height = 0x7f070415;
}
