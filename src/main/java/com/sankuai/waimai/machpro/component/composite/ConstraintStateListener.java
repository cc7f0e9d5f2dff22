/*
 * Callback handed a constraint state parser, or null when its owner clears constraints.
 */
package com.sankuai.waimai.machpro.component.composite;

public interface ConstraintStateListener {

    void applyState(androidx.constraintlayout.core.state.a_2 parser);
}
