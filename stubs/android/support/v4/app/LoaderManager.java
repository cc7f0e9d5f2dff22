/*
 * Stands in for android.support.v4.app.LoaderManager (support-loader), which some of the code
 * still names for the callbacks of an androidx loader: its LoaderCallbacks are androidx ones.
 */
package android.support.v4.app;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> extends androidx.loader.app.LoaderManager.LoaderCallbacks<D> {
    }
}
