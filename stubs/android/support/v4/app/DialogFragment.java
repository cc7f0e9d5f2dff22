/*
 * Stands in for android.support.v4.app.DialogFragment (support-fragment), which some of the code
 * still names: the app is on androidx, so this is an androidx DialogFragment under the old name.
 */
package android.support.v4.app;

public class DialogFragment extends androidx.fragment.app.DialogFragment {
}
