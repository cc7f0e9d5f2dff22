/*
 * Declares two tab selection states as a plain enum.
 */
package com.sankuai.sailor.homepage.view.tab;

public enum TabState {
    SELECT, UNSELECT
}
