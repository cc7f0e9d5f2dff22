/*
 * Holds the resource ID of the launch defender layout.
 */
package com.sankuai.sailor.launcher;

public final class LaunchLayout {
    public static int launch_defender_layout = 2131624154;
}
