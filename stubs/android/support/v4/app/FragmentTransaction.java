/*
 * Stands in for android.support.v4.app.FragmentTransaction (support-fragment), which some of the
 * code still names for a transaction on androidx fragments: the androidx FragmentTransaction under
 * the old name.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final androidx.fragment.app.FragmentTransaction transaction;

    public FragmentTransaction(androidx.fragment.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, androidx.fragment.app.Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(androidx.fragment.app.Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction show(androidx.fragment.app.Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public FragmentTransaction hide(androidx.fragment.app.Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
