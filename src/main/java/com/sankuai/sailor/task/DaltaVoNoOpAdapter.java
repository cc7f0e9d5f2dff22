/*
 * TrackAdapter implementation with no members, adding no behavior of its own.
 */
package com.sankuai.sailor.task;

import com.sankuai.waimai.machpro.adapter.TrackAdapter;

public final class DaltaVoNoOpAdapter implements TrackAdapter {
}
