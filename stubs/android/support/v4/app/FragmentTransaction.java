/*
 * Stands in for android.support.v4.app.FragmentTransaction (support-fragment), which some of the
 * code still names for a transaction on androidx fragments: the androidx FragmentTransaction
 * extends it.
 */
package android.support.v4.app;

public abstract class FragmentTransaction {
    public abstract FragmentTransaction add(int containerViewId, androidx.fragment.app.Fragment fragment, String tag);

    public abstract FragmentTransaction remove(androidx.fragment.app.Fragment fragment);

    public abstract FragmentTransaction show(androidx.fragment.app.Fragment fragment);

    public abstract FragmentTransaction hide(androidx.fragment.app.Fragment fragment);

    public abstract int commitAllowingStateLoss();
}
