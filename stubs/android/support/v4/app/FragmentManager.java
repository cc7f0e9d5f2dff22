/*
 * Stands in for android.support.v4.app.FragmentManager (support-fragment), which some of the code
 * still names for the manager of androidx fragments: the androidx FragmentManager extends it.
 */
package android.support.v4.app;

public abstract class FragmentManager {
    public abstract FragmentTransaction beginTransaction();
}
