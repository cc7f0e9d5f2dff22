/*
 * Fans host lifecycle changes out to attached child components and to visibility listeners, and
 * replays missed activity callbacks to lifecycle listeners that are added late. Components join
 * through addChildComponent, which makes this object the component's dispatcher and pulls in the
 * listeners the component already holds; listeners added to a component afterwards reach here
 * through RecceComponent.addLifecycleListener. The replay depends on currentState, which only
 * setCurrentState changes and no dispatch method updates. The activity is held weakly, so once it
 * is collected, visibility listeners stop receiving calls and replays are dropped.
 */
package com.meituan.android.recce.context;

import android.app.Activity;

import com.meituan.android.recce.lifecycle.LifecycleState;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.lifecycle.VisibilityListener;
import com.meituan.android.recce.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LifecycleDispatcher implements LifecycleDispatch {

  /**
   * Raw, unsynchronized list that the dispatch methods iterate, so components must not be added
   * while a dispatch is iterating; destroy sets it to null.
   */
  public ArrayList childComponents = new ArrayList();

  public final WeakReference<Activity> activityRef;
  public final CopyOnWriteArraySet<RecceLifecycleAdapter> lifecycleListeners = new CopyOnWriteArraySet<>();
  public final CopyOnWriteArraySet<VisibilityListener> activityLifecycleListeners = new CopyOnWriteArraySet<>();
  /**
   * Starts true; only setForeground changes it, and no dispatch method reads or updates it.
   */
  public boolean isForeground = true;
  /**
   * Drives the replay in addLifecycleListener and the onForeground catch-up in
   * addVisibilityListener.
   */
  public LifecycleState currentState = LifecycleState.BEFORE_CREATE;

  public LifecycleDispatcher(Activity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public final void addLifecycleListener(final RecceLifecycleAdapter listener) {
    // A listener already in the set is neither added again nor replayed.
    if (lifecycleListeners.contains(listener)) {
      return;
    }

    lifecycleListeners.add(listener);
    // Posted through ThreadUtils rather than run inline, so the replay sees currentState as it is
    // when the task runs, not when the listener was added.
    ThreadUtils.post(new Runnable() {
      @Override
      public final void run() {
        // Checked again because getLifecycleListeners exposes the set, so the listener may be gone
        // by the time the task runs.
        if (lifecycleListeners.contains(listener)) {
          Activity activity = getActivity();
          if (activity == null) {
            return;
          }
          // replay the callbacks the listener missed, by position of the current state
          switch (currentState.ordinal()) {
            case 0:
              break;
            case 1:
            case 2:
              try {
                listener.onActivityCreated(activity, null);
              } catch (RuntimeException e) {
                // listener failures are ignored
              }
              break;
            case 3:
            case 4:
              try {
                listener.onActivityCreated(activity, null);
                listener.onActivityStarted(activity);
              } catch (RuntimeException e) {
                // listener failures are ignored
              }
              break;
            case 5:
              // A RuntimeException ends the replay at that callback: if onActivityCreated throws,
              // started and resumed are not sent.
              try {
                listener.onActivityCreated(activity, null);
                listener.onActivityStarted(activity);
                listener.onActivityResumed(activity);
              } catch (RuntimeException e) {
                // listener failures are ignored
              }
              break;
            default:
              throw new IllegalStateException("Unhandled lifecycle state.");
          }
        }
      }
    });
  }

  @Override
  public final void onBackground() {
    Iterator iterator = childComponents.iterator();
    RecceComponentApi t;
    while (iterator.hasNext()) {
      t = (RecceComponentApi) iterator.next();
      t.onBackground();
    }

    // Children are notified even after the activity is gone; visibility listeners are notified
    // only while it is alive.
    if (getActivity() != null) {
      Iterator it3 = activityLifecycleListeners.iterator();
      while (it3.hasNext()) {
        VisibilityListener element = (VisibilityListener) it3.next();
        element.onResume();
      }
    }
  }

  @Override
  public final void onForeground() {
    Iterator iterator = childComponents.iterator();
    RecceComponentApi t;
    while (iterator.hasNext()) {
      t = (RecceComponentApi) iterator.next();
      t.onForeground();
    }

    if (getActivity() != null) {
      Iterator it3 = activityLifecycleListeners.iterator();
      while (it3.hasNext()) {
        VisibilityListener element = (VisibilityListener) it3.next();
        element.onPause();
      }
    }
  }

  @Override
  public final void onDisappear() {
    Iterator iterator = childComponents.iterator();
    RecceComponentApi t;
    while (iterator.hasNext()) {
      t = (RecceComponentApi) iterator.next();
      t.onDisappear();
    }

    if (getActivity() != null) {
      Iterator it3 = activityLifecycleListeners.iterator();
      while (it3.hasNext()) {
        VisibilityListener element = (VisibilityListener) it3.next();
        element.onBackground();
      }
    }
  }

  @Override
  public final void onAppear() {
    Iterator iterator = childComponents.iterator();
    RecceComponentApi t;
    while (iterator.hasNext()) {
      t = (RecceComponentApi) iterator.next();
      t.onAppear();
    }

    if (getActivity() != null) {
      Iterator it3 = activityLifecycleListeners.iterator();
      while (it3.hasNext()) {
        VisibilityListener element = (VisibilityListener) it3.next();
        element.onForeground();
      }
    }
  }

  @Override
  public final void destroy() {
    Iterator iterator = childComponents.iterator();
    RecceComponentApi t;
    while (iterator.hasNext()) {
      t = (RecceComponentApi) iterator.next();
      t.destroy();
    }

    if (getActivity() != null) {
      Iterator it3 = activityLifecycleListeners.iterator();
      while (it3.hasNext()) {
        VisibilityListener element = (VisibilityListener) it3.next();
        element.onDestroy();
      }
    }

    // Children are destroyed first, then listeners; after that the list is cleared and set to
    // null, so destroy must come after every other dispatch and addChildComponent call on this
    // object.
    childComponents.clear();
    childComponents = null;
  }

  @Override
  public CopyOnWriteArraySet getLifecycleListeners() {
    return lifecycleListeners;
  }

  @Override
  public boolean isForeground() {
    return isForeground;
  }

  @Override
  public void addVisibilityListener(final VisibilityListener listener) {
    if (activityLifecycleListeners.contains(listener)) {
      return;
    }

    this.activityLifecycleListeners.add(listener);
    // The field is read once into a local; requireNonNull throws if setCurrentState was given
    // null.
    LifecycleState currentState = this.currentState;
    Objects.requireNonNull(currentState);
    // Only a listener added while RESUMED gets a catch-up onForeground; in any other state it
    // waits for the next dispatch.
    if (currentState == LifecycleState.RESUMED) {
      ThreadUtils.post(new Runnable() {
        @Override
        public final void run() {
          // Membership and RESUMED are both checked again when the task runs, so a removal or
          // state change in between cancels the call.
          if (activityLifecycleListeners.contains(listener)
              && LifecycleDispatcher.this.currentState == LifecycleState.RESUMED) {
            try {
              listener.onForeground();
            } catch (RuntimeException e) {
              // listener failures are ignored
            }
          }
        }
      });
    }
  }

  @Override
  public void setCurrentState(LifecycleState newState) {
    // Only records the state; no callbacks fire here.
    currentState = newState;
  }

  @Override
  public void setForeground(boolean isForeground) {
    this.isForeground = isForeground;
  }

  @Override
  public void addChildComponent(RecceComponentApi component) {
    // The component is added even if it is already present, so a second call puts it in the list
    // twice and it receives each dispatch twice.
    childComponents.add(component);
    component.setLifecycleListener(this);

    // The component's listeners are copied into a HashSet before they are registered; each goes
    // through addLifecycleListener, so duplicates are skipped and each new one gets its own
    // replay.
    Set<RecceLifecycleAdapter> lifecycleListeners = new HashSet<>(component.getLifecycleListeners());
    Iterator iterator = lifecycleListeners.iterator();
    RecceLifecycleAdapter lifecycleAdapter;
    while (iterator.hasNext()) {
      lifecycleAdapter = (RecceLifecycleAdapter) iterator.next();
      addLifecycleListener(lifecycleAdapter);
    }
  }

  public final Activity getActivity() {
    // Null once the activity has been collected.
    return activityRef != null ? activityRef.get() : null;
  }
}
