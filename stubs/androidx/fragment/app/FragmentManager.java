/*
 * Stands in for androidx.fragment.app.FragmentManager (fragment, an AAR no registry serves): keeps
 * the fragments of an activity (or of a parent fragment), carries out transactions on them -
 * putting their views in and out of their containers - moves each to the state of its host, keeps
 * the back stack, and tells registered callbacks of each step.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentManager extends android.support.v4.app.FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
        }

        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }

        public void onFragmentStarted(FragmentManager fm, Fragment f) {
        }

        public void onFragmentResumed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentPaused(FragmentManager fm, Fragment f) {
        }

        public void onFragmentStopped(FragmentManager fm, Fragment f) {
        }

        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDetached(FragmentManager fm, Fragment f) {
        }
    }

    private static final class CallbackRecord {
        final FragmentLifecycleCallbacks callbacks;
        final boolean recursive;

        CallbackRecord(FragmentLifecycleCallbacks callbacks, boolean recursive) {
            this.callbacks = callbacks;
            this.recursive = recursive;
        }
    }

    final Fragment parent;
    FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<Fragment> active = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pendingActions = new ArrayList<>();
    private final CopyOnWriteArrayList<CallbackRecord> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean executing;
    private boolean stateSaved;
    private boolean destroyed;
    int curState = Fragment.INITIALIZING;

    private final Runnable execCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            executePendingTransactions();
            popBackStackImmediate();
        }
    };

    FragmentManager(FragmentActivity host) {
        this.host = host;
        this.parent = null;
    }

    FragmentManager(Fragment parent) {
        this.parent = parent;
    }

    void attachHost(FragmentActivity host) {
        this.host = host;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public List<Fragment> getFragments() {
        if (added.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(added);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.fragmentId == id) {
                return f;
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (f.fragmentId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag.equals(f.tag)) {
                return f;
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void popBackStack() {
        // No check of saved state is made before popping; androidx throws IllegalStateException
        // when popBackStack or popBackStackImmediate is called after the state is saved.
        handler.post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction record = backStack.remove(backStack.size() - 1);
        executing = true;
        try {
            for (int i = record.executedOps.size() - 1; i >= 0; i--) {
                FragmentTransaction.Op op = record.executedOps.get(i);
                switch (op.cmd) {
                    case FragmentTransaction.OP_ADD:
                        removeFragment(op.fragment);
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        addFragment(op.fragment);
                        break;
                    case FragmentTransaction.OP_HIDE:
                        showFragment(op.fragment);
                        break;
                    case FragmentTransaction.OP_SHOW:
                        hideFragment(op.fragment);
                        break;
                    case FragmentTransaction.OP_DETACH:
                        attachFragment(op.fragment);
                        break;
                    case FragmentTransaction.OP_ATTACH:
                        detachFragment(op.fragment);
                        break;
                    default:
                        break;
                }
            }
            moveAllToCurrentState();
        } finally {
            executing = false;
        }
        updateOnBackPressedCallback();
        return true;
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
        lifecycleCallbacks.add(new CallbackRecord(cb, recursive));
    }

    public boolean executePendingTransactions() {
        // Only re-entry is checked here; androidx's version also throws when called off the host's
        // main thread, after the manager is destroyed, or before it has a host.
        if (executing) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        boolean didSomething = false;
        while (true) {
            ArrayList<FragmentTransaction> actions;
            synchronized (pendingActions) {
                if (pendingActions.isEmpty()) {
                    break;
                }
                actions = new ArrayList<>(pendingActions);
                pendingActions.clear();
                handler.removeCallbacks(execCommit);
            }
            for (FragmentTransaction transaction : actions) {
                execute(transaction);
            }
            didSomething = true;
        }
        if (host != null) {
            for (Fragment f : new ArrayList<>(added)) {
                if (f.childFragmentManager != null) {
                    f.childFragmentManager.executePendingTransactions();
                }
            }
        }
        return didSomething;
    }

    int enqueueAction(FragmentTransaction transaction, boolean allowStateLoss) {
        synchronized (pendingActions) {
            // allowStateLoss is ignored: the transaction is queued even after the state is saved,
            // where androidx throws IllegalStateException unless the commit allows state loss.
            pendingActions.add(transaction);
            if (pendingActions.size() == 1) {
                handler.removeCallbacks(execCommit);
                handler.post(execCommit);
            }
        }
        return transaction.addToBackStack ? backStack.size() : -1;
    }

    void execSingleAction(FragmentTransaction transaction, boolean allowStateLoss) {
        if (executing) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        // allowStateLoss is ignored here too, so a commitNow after the state is saved runs instead
        // of throwing as in androidx.
        execute(transaction);
    }

    private void execute(FragmentTransaction transaction) {
        executing = true;
        try {
            for (FragmentTransaction.Op op : transaction.ops) {
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case FragmentTransaction.OP_ADD:
                        addFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    case FragmentTransaction.OP_REPLACE:
                        for (Fragment old : new ArrayList<>(added)) {
                            if (old != f && old.containerId == f.containerId) {
                                removeFragment(old);
                                transaction.executedOps.add(new FragmentTransaction.Op(FragmentTransaction.OP_REMOVE, old));
                            }
                        }
                        if (!added.contains(f)) {
                            addFragment(f);
                            transaction.executedOps.add(new FragmentTransaction.Op(FragmentTransaction.OP_ADD, f));
                        }
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        removeFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    case FragmentTransaction.OP_HIDE:
                        hideFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    case FragmentTransaction.OP_SHOW:
                        showFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    case FragmentTransaction.OP_DETACH:
                        detachFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    case FragmentTransaction.OP_ATTACH:
                        attachFragment(f);
                        transaction.executedOps.add(op);
                        break;
                    default:
                        break;
                }
            }
            moveAllToCurrentState();
        } finally {
            executing = false;
        }
        if (transaction.addToBackStack) {
            backStack.add(transaction);
            updateOnBackPressedCallback();
        }
        for (Runnable runnable : new ArrayList<>(transaction.commitRunnables)) {
            runnable.run();
        }
        transaction.commitRunnables.clear();
    }

    private void updateOnBackPressedCallback() {
        onBackPressedCallback.setEnabled(!backStack.isEmpty());
    }

    private void addFragment(Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (!active.contains(f)) {
            active.add(f);
        }
        f.removing = false;
        if (!f.detached) {
            added.add(f);
            f.added = true;
        }
    }

    private void removeFragment(Fragment f) {
        f.removing = true;
        added.remove(f);
        f.added = false;
        // Always tears the fragment down to INITIALIZING and drops it from active; in androidx a
        // removed fragment whose transaction is on the back stack is only taken down to CREATED
        // and kept, so a pop brings back the same instance without a new create.
        moveToState(f, Fragment.INITIALIZING);
        active.remove(f);
    }

    private void hideFragment(Fragment f) {
        if (!f.hidden) {
            f.hidden = true;
            if (f.view != null) {
                f.view.setVisibility(View.GONE);
            }
            f.onHiddenChanged(true);
        }
    }

    private void showFragment(Fragment f) {
        if (f.hidden) {
            f.hidden = false;
            if (f.view != null) {
                f.view.setVisibility(View.VISIBLE);
            }
            f.onHiddenChanged(false);
        }
    }

    private void detachFragment(Fragment f) {
        if (!f.detached) {
            f.detached = true;
            if (f.added) {
                added.remove(f);
                f.added = false;
                moveToState(f, Math.min(curState, Fragment.CREATED));
            }
        }
    }

    private void attachFragment(Fragment f) {
        if (f.detached) {
            f.detached = false;
            if (!f.added) {
                if (added.contains(f)) {
                    throw new IllegalStateException("Fragment already added: " + f);
                }
                added.add(f);
                f.added = true;
            }
        }
    }

    private void moveAllToCurrentState() {
        for (Fragment f : new ArrayList<>(added)) {
            moveToState(f, curState);
        }
    }

    void moveToState(Fragment f, int newState) {
        if (f.detached) {
            newState = Math.min(newState, Fragment.CREATED);
        }
        while (f.state < newState) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.state = Fragment.ATTACHED;
                    f.performAttach(host, this, parent);
                    break;
                case Fragment.ATTACHED:
                    f.state = Fragment.CREATED;
                    // The saved state passed to performCreate, performCreateView and
                    // performActivityCreated is always null here, where androidx hands each
                    // fragment the state it saved before.
                    f.performCreate(null);
                    break;
                case Fragment.CREATED:
                    if (f.containerId != 0) {
                        f.container = findContainer(f.containerId);
                        if (f.container == null && !f.inLayout) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.containerId) + " for fragment " + f);
                        }
                    }
                    f.performCreateView(null);
                    f.state = Fragment.ACTIVITY_CREATED;
                    f.performActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.state = Fragment.STARTED;
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.state = Fragment.RESUMED;
                    f.performResume();
                    break;
                default:
                    return;
            }
        }
        while (f.state > newState) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.state = Fragment.STARTED;
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.state = Fragment.ACTIVITY_CREATED;
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.state = Fragment.CREATED;
                    f.performDestroyView();
                    f.container = null;
                    break;
                case Fragment.CREATED:
                    f.state = Fragment.ATTACHED;
                    f.performDestroy();
                    break;
                case Fragment.ATTACHED:
                    f.performDetach();
                    break;
                default:
                    return;
            }
        }
    }

    private ViewGroup findContainer(int id) {
        View v = null;
        if (parent != null) {
            if (parent.view != null) {
                v = parent.view.findViewById(id);
            }
        } else if (host != null) {
            v = host.findViewById(id);
        }
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    private void dispatchStateChange(int nextState) {
        curState = nextState;
        executing = true;
        try {
            moveAllToCurrentState();
        } finally {
            executing = false;
        }
    }

    void dispatchCreate() {
        stateSaved = false;
        dispatchStateChange(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        stateSaved = false;
        dispatchStateChange(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        stateSaved = false;
        dispatchStateChange(Fragment.STARTED);
    }

    void dispatchResume() {
        stateSaved = false;
        dispatchStateChange(Fragment.RESUMED);
    }

    void dispatchPause() {
        dispatchStateChange(Fragment.STARTED);
    }

    void dispatchStop() {
        stateSaved = true;
        dispatchStateChange(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroyView() {
        dispatchStateChange(Fragment.CREATED);
    }

    void dispatchDestroy() {
        destroyed = true;
        executePendingTransactionsQuietly();
        dispatchStateChange(Fragment.INITIALIZING);
        for (Fragment f : new ArrayList<>(active)) {
            moveToState(f, Fragment.INITIALIZING);
        }
        added.clear();
        active.clear();
        handler.removeCallbacks(execCommit);
    }

    void setStateSaved() {
        stateSaved = true;
    }

    private void executePendingTransactionsQuietly() {
        if (!executing) {
            executePendingTransactions();
        }
    }

    Fragment findFragmentByRequestIndex(int index) {
        for (Fragment f : active) {
            if (f.requestIndex == index) {
                return f;
            }
            if (f.childFragmentManager != null) {
                Fragment found = f.childFragmentManager.findFragmentByRequestIndex(index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Lifecycle callbacks; a recursive registration in a parent manager hears its children too.

    private interface CallbackCall {
        void call(FragmentLifecycleCallbacks cb, FragmentManager fm);
    }

    private void dispatchCallbacks(CallbackCall call) {
        if (parent != null && parent.fragmentManager != null) {
            parent.fragmentManager.dispatchCallbacksFromChild(this, call);
        }
        for (CallbackRecord record : lifecycleCallbacks) {
            call.call(record.callbacks, this);
        }
    }

    private void dispatchCallbacksFromChild(FragmentManager child, CallbackCall call) {
        if (parent != null && parent.fragmentManager != null) {
            parent.fragmentManager.dispatchCallbacksFromChild(child, call);
        }
        for (CallbackRecord record : lifecycleCallbacks) {
            if (record.recursive) {
                call.call(record.callbacks, child);
            }
        }
    }

    void dispatchOnFragmentAttached(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentAttached(fm, f, f.getContext()));
    }

    void dispatchOnFragmentCreated(final Fragment f, final Bundle savedInstanceState) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentCreated(fm, f, savedInstanceState));
    }

    void dispatchOnFragmentViewCreated(final Fragment f, final View v, final Bundle savedInstanceState) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentViewCreated(fm, f, v, savedInstanceState));
    }

    void dispatchOnFragmentStarted(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentStarted(fm, f));
    }

    void dispatchOnFragmentResumed(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentResumed(fm, f));
    }

    void dispatchOnFragmentPaused(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentPaused(fm, f));
    }

    void dispatchOnFragmentStopped(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentStopped(fm, f));
    }

    void dispatchOnFragmentViewDestroyed(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentViewDestroyed(fm, f));
    }

    void dispatchOnFragmentDestroyed(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentDestroyed(fm, f));
    }

    void dispatchOnFragmentDetached(final Fragment f) {
        dispatchCallbacks((cb, fm) -> cb.onFragmentDetached(fm, f));
    }
}
