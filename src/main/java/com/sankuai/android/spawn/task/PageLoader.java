/*
 * A deprecated loader holding a Handler, an empty ClearLocationTask runnable and the last location
 * seen. The location listener built in the constructor reloads content when the position moves far
 * enough. loadInBackground uses the started flag to treat its first call differently from later
 * ones. onStopLoading removes pending clearLocationTask callbacks before the superclass stops.
 */
package com.sankuai.android.spawn.task;

import android.location.Location;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.sankuai.android.spawn.utils.SpawnUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

@Deprecated
public class PageLoader<D> extends AbstractModelLoader<D> {

    public final Handler handler = new Handler();
    public final ClearLocationTask clearLocationTask = new ClearLocationTask();

    public boolean started;
    public Location lastLocation;

    public PageLoader(FragmentActivity activity) {
        super(activity);
        Loader.OnLoadCompleteListener<Location> onLoadCompleteListener = new Loader.OnLoadCompleteListener<Location>() {
            @Override
            public void onLoadComplete(Loader<Location> loader, Location location) {
                // A null lastLocation, or a new fix more than 100 meters from it, stores the fix
                // and calls onContentChanged; e.g. a 150 m move triggers a reload, while an 80 m
                // move keeps the old location. Pending clearLocationTask runs are removed either
                // way.
                boolean distanceChange = lastLocation == null ||
                        SpawnUtils.distanceMeters(location.getLatitude(), location.getLongitude(), lastLocation)
                                > 100;
                if (distanceChange) {
                    lastLocation = location;
                    onContentChanged();
                }
                handler.removeCallbacks(clearLocationTask);
            }
        };

        lastLocation = null;
    }

    @Override
    public final Executor dispatchExecutor() {
        throw new NullPointerException();
    }

    @Override
    public final D loadInBackground() throws IOException {
        if (!started) {
            started = true;
            throw new NullPointerException();
        }
        getData();
        return null;
    }

    @Override
    public final void onStopLoading() {
        handler.removeCallbacks(clearLocationTask);
        super.onStopLoading();
    }

    private class ClearLocationTask implements Runnable {
        @Override
        public void run() {
        }
    }
}
