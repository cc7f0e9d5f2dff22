/*
 * Process-wide registry of which dynamic dialogs are currently showing, keyed by alert id.
 * notifyDialogShow and notifyDialogDismiss update the showing list, send a show or dismiss event
 * through EventCenter tagged with the id, then call the listeners registered for that id.
 * Dismissal drops those listeners afterwards, so each fires for at most one dismissal.
 * getShowingMachDialog exposes the current list as an array of tag maps, and the single instance
 * comes from a holder class.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SailorDialogNotifier {
  public static final String DIALOG_SHOW_EVENT_NAME = "com.sailor.machproalert.show";
  public static final String DIALOG_DISMISS_EVENT_NAME = "com.sailor.machproalert.dismiss";
  public static final int SCENE_CANCEL = 0;
  /**
   * Ids in show order; duplicates are kept, and a dismiss removes only the first matching entry.
   */
  private final List<String> mShowedDialogList = new ArrayList<>();
  private final Map<String, List<DialogListener>> mOnDialogListeners = new HashMap<>();

  public static SailorDialogNotifier getInstance() {
    return DynamicDialogNotifierHolder.INSTANCE;
  }

  /**
   * Listeners accumulate per id, so adding the same listener twice makes it fire twice; a null
   * listener is ignored.
   */
  public void addDialogListener(String alertId, DialogListener listener) {
    if (listener == null) {
      return;
    }

    List<DialogListener> listeners = mOnDialogListeners.get(alertId);
    if (listeners != null) {
      listeners.add(listener);
    } else {
      List<DialogListener> listenersArray = new ArrayList<>();
      listenersArray.add(listener);
      mOnDialogListeners.put(alertId, listenersArray);
    }
  }

  public MachArray getShowingMachDialog() {
    MachArray dict = new MachArray();
    for (String alertId : mShowedDialogList) {
      MachMap params = new MachMap();
      params.put("tag", alertId);
      dict.add(params);
    }

    return dict;
  }

  /**
   * The event is sent even if the id was never shown. Listeners are removed only after all have
   * run, and because removeDialogListener ignores empty ids, listeners under an empty id stay
   * registered.
   */
  public void notifyDialogDismiss(String alertId, int scene) {
    mShowedDialogList.remove(alertId);

    MachMap params = new MachMap();
    params.put("tag", alertId);
    params.put("dismissScene", scene);
    EventCenter.notifyEvent(DIALOG_DISMISS_EVENT_NAME, params);

    List<DialogListener> listeners = mOnDialogListeners.get(alertId);
    if (listeners == null) {
      return;
    }
    for (DialogListener listener : listeners) {
      listener.onDialogDismiss(alertId, scene);
    }
    removeDialogListener(alertId);
  }

  /**
   * Listeners stay registered after a show so they also receive the later dismiss.
   */
  public void notifyDialogShow(String alertId) {
    mShowedDialogList.add(alertId);

    MachMap params = new MachMap();
    params.put("tag", alertId);
    EventCenter.notifyEvent(DIALOG_SHOW_EVENT_NAME, params);

    List<DialogListener> listeners = mOnDialogListeners.get(alertId);
    if (listeners == null) {
      return;
    }
    for (DialogListener listener : listeners) {
      listener.onDialogShow(alertId);
    }
  }

  public void removeDialogListener(String tag) {
    if (!TextUtils.isEmpty(tag)) {
      mOnDialogListeners.remove(tag);
    }
  }

  public interface DialogListener {
    void onDialogDismiss(String alertId, int scene);
    void onDialogShow(String alertId);
  }

  /**
   * INSTANCE is created when this holder class is first loaded, which happens on the first
   * getInstance call.
   */
  public static class DynamicDialogNotifierHolder {
    private static final SailorDialogNotifier INSTANCE = new SailorDialogNotifier();

    private DynamicDialogNotifierHolder() {}
  }
}
