/*
 * Stands in for android.support.v4.app.Fragment (support-fragment), which some of the code still
 * names: the app is on androidx, so this is an androidx Fragment under the old name.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
