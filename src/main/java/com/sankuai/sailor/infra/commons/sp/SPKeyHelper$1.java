/*
 * Builds a string set holding the single pick-up guide key.
 */
package com.sankuai.sailor.infra.commons.sp;

import java.util.HashSet;

class SPKeyHelper$1 extends HashSet<String> {
    public SPKeyHelper$1() {
        add("is_already_show_pick_up_guide");
    }
}
