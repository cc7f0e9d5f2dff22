package com.meituan.android.recce.views.base.viewmanager;

import java.util.List;

/**
 * A plugin's view managers, added to the ones a Recce page can create.
 */
public interface RecceViewManagerProvider {

    List<RecceViewManager> getViewManagers();
}
