/*
 * Stands in for androidx.loader.app.LoaderManager (loader 1.0.0; the served AAR is not used: its
 * Loader reads the context that the first commit's RxLoader hands it as null): the loaders
 * of an activity or fragment, kept in its ViewModelStore, as the served fragment and activity
 * destroy, redeliver and dump them.
 */
package androidx.loader.app;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    public abstract void destroyLoader(int id);

    /** The served fragment's performDestroyView calls it: each loader hands its last data again once its owner restarts. */
    public abstract void markForRedelivery();

    /** The served FragmentActivity's and Fragment's dump (the system's activity dump) call it: lists the loaders. */
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    static final class LoaderInfo<D> extends MutableLiveData<D> implements Loader.OnLoadCompleteListener<D> {
        final int id;
        final Loader<D> loader;
        LifecycleOwner owner;
        Observer<D> observer;
        LoaderCallbacks<D> callback;

        LoaderInfo(int id, Loader<D> loader) {
            this.id = id;
            this.loader = loader;
            loader.registerListener(id, this);
        }

        @Override
        protected void onActive() {
            loader.startLoading();
        }

        @Override
        protected void onInactive() {
            loader.stopLoading();
        }

        void markForRedelivery() {
            if (owner != null && observer != null) {
                removeObserver(observer);
                observe(owner, observer);
            }
        }

        void destroy() {
            loader.stopLoading();
            loader.abandon();
            if (observer != null) {
                removeObserver(observer);
                callback.onLoaderReset(loader);
            }
            loader.unregisterListener(this);
            loader.reset();
        }

        @Override
        public void onLoadComplete(Loader<D> loader, D data) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                setValue(data);
            } else {
                postValue(data);
            }
        }
    }

    public static final class LoaderViewModel extends ViewModel {
        final Map<Integer, LoaderInfo<?>> loaders = new HashMap<>();

        @Override
        protected void onCleared() {
            for (LoaderInfo<?> info : loaders.values()) {
                info.destroy();
            }
            loaders.clear();
        }
    }

    static final class LoaderManagerImpl extends LoaderManager {
        private final LifecycleOwner owner;
        private final LoaderViewModel viewModel;

        LoaderManagerImpl(LifecycleOwner owner, androidx.lifecycle.ViewModelStore store) {
            this.owner = owner;
            this.viewModel = new ViewModelProvider(store, ViewModelProvider.NewInstanceFactory.getInstance())
                    .get(LoaderViewModel.class);
        }

        @Override
        public void destroyLoader(int id) {
            LoaderInfo<?> info = viewModel.loaders.remove(id);
            if (info != null) {
                info.destroy();
            }
        }

        @Override
        public void markForRedelivery() {
            for (LoaderInfo<?> info : viewModel.loaders.values()) {
                info.markForRedelivery();
            }
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            if (!viewModel.loaders.isEmpty()) {
                writer.print(prefix);
                writer.println("Loaders:");
                for (LoaderInfo<?> info : viewModel.loaders.values()) {
                    writer.print(prefix);
                    writer.println("  #" + info.id + ": " + info.loader + " started=" + info.loader.isStarted());
                }
            }
        }
    }
}
