/*
 * Stands in for android.support.v4.app.FragmentManager (support-fragment), which some of the code
 * still names for the manager of androidx fragments: the androidx FragmentManager under the old
 * name.
 */
package android.support.v4.app;

public class FragmentManager {
    private final androidx.fragment.app.FragmentManager manager;

    public FragmentManager(androidx.fragment.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
