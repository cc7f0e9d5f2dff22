/*
 * Rule node type; getNodeType returns one NodeType int.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.node;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public interface IRuleNode {

    /**
     * Source retention: at run time the stages are plain ints 0, 1 and 2.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @interface NodeType {
        int FIRST = 0;
        int MID = 1;
        int LAST = 2;
    }

    @NodeType
    public int getNodeType();
}
