/*
 * Abstract class with no members, so it carries no state or behavior.
 */
package com.sankuai.sailor.homepage.view.flow;

public abstract class FlowMarker {
}
