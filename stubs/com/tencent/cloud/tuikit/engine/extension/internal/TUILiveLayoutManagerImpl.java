// Stands in for Tencent's TUIKit engine's LiveLayoutManager; only its name is kept (the first
// commit's PrerenderActionRunnable, not compiled, imports it).
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUILiveLayoutManager;

public class TUILiveLayoutManagerImpl implements TUILiveLayoutManager {
}
