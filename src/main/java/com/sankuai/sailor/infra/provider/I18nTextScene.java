/*
 * Declares a single text scene constant with no behaviour.
 */
package com.sankuai.sailor.infra.provider;

public enum I18nTextScene {
    ERROR_CODE_DIALOG_CONFIRM
}
