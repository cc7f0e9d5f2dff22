/*
 * Declares five thread kinds as a plain enum with no fields or methods.
 */
package com.sankuai.sailor.infra.commons.thread;

public enum MerchantThreadManager$ThreadType {
    UI,
    IO,
    BACKGROUND,
    IM,
    NEWIO,
}
