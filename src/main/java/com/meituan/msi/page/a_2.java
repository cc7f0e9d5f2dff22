package com.meituan.msi.page;

/**
 * The keyboard of a page, as the keyboard APIs get it from IPage.getKeyBoard.
 */
public interface a_2 {
}
