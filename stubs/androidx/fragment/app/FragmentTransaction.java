/*
 * Stands in for androidx.fragment.app.FragmentTransaction (fragment, an AAR no registry serves):
 * a list of add, replace, remove, show, hide, attach and detach steps that its FragmentManager
 * carries out on commit, and undoes when it is popped from the back stack.
 */
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

/**
 * Records each call as an Op for its FragmentManager to carry out; unlike the library,
 * setCustomAnimations ignores its arguments, doAddOp skips the check that the fragment's class is
 * public and static, and remove, hide, show, attach and detach accept a fragment held by another
 * FragmentManager, where the library throws IllegalStateException.
 */
public class FragmentTransaction extends android.support.v4.app.FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    /** The steps as carried out (a replace becomes removes and an add), for popping. */
    final ArrayList<Op> executedOps = new ArrayList<>();
    boolean addToBackStack;
    String name;
    boolean committed;
    /** Run once the manager has carried out this transaction's steps. */
    final ArrayList<Runnable> commitRunnables = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        doAddOp(0, fragment, tag, OP_ADD);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        doAddOp(containerViewId, fragment, null, OP_ADD);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        doAddOp(containerViewId, fragment, tag, OP_ADD);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        doAddOp(containerViewId, fragment, tag, OP_REPLACE);
        return this;
    }

    private void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.tag
                        + " now " + tag);
            }
            fragment.tag = tag;
        }
        if (containerViewId != 0) {
            if (containerViewId == View.NO_ID) {
                throw new IllegalArgumentException("Can't add fragment " + fragment + " with tag " + tag
                        + " to container view with no id");
            }
            if (fragment.fragmentId != 0 && fragment.fragmentId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was "
                        + fragment.fragmentId + " now " + containerViewId);
            }
            fragment.containerId = fragment.fragmentId = containerViewId;
        }
        ops.add(new Op(opcmd, fragment));
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    @Override
    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    @Override
    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    public FragmentTransaction runOnCommit(Runnable runnable) {
        if (addToBackStack) {
            throw new IllegalStateException("runOnCommit cannot be used with transactions that are added to the back stack");
        }
        commitRunnables.add(runnable);
        return this;
    }

    public int commit() {
        return commitInternal(false);
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal(true);
    }

    public void commitNowAllowingStateLoss() {
        disallowAddToBackStack();
        manager.execSingleAction(this, true);
    }

    private void disallowAddToBackStack() {
        if (addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        checkNotCommitted();
        committed = true;
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
    }

    int commitInternal(boolean allowStateLoss) {
        checkNotCommitted();
        committed = true;
        return manager.enqueueAction(this, allowStateLoss);
    }
}
